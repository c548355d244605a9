package tokens

/** Keeps the push token. */
class TokenStore
