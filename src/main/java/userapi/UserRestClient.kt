package userapi

import conversationkit.FileRestClient

/** The REST calls of one user of an app. */
class UserRestClient(
    @JvmField val appId: String,
    @JvmField val appUserId: String,
    @JvmField val httpClient: UserHttpClient,
    @JvmField val fileClient: FileRestClient?,
)
