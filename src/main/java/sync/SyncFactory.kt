package sync

import providers.ValueProvider
import tokens.TokenStore

/** Provides a new TokenStore. */
class SyncFactory : ValueProvider {

    override fun get(): Any = TokenStore()
}
