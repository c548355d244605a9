package auth

/** Provides the authentication of requests. */
class AuthProvider
