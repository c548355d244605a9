package conversations

import providers.ValueProvider
import uploads.UploadService

/** Provides a new UploadService. */
class ConversationsFactory : ValueProvider {

    override fun get(): Any = UploadService()
}
