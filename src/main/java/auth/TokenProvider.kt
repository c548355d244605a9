package auth

/** Provides the token that authenticates the realtime connection. */
class TokenProvider
