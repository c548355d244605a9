package notifications

import auth.AuthProvider
import concurrency.TaskScope
import tokens.TokenStore

/** The notifications module: authentication, store, tokens, API and scope. */
class NotificationsModule(
    @JvmField val auth: AuthProvider,
    @JvmField val store: NotificationsStore,
    @JvmField val tokens: TokenStore,
    @JvmField val api: NotificationsApi,
    @JvmField val scope: TaskScope,
)
