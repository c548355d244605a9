package action

import model.Attachment
import store.Action

/** Uploads an attachment to a conversation. */
data class UploadAttachmentAction(@JvmField val attachment: Attachment, @JvmField val correlationId: String) : Action()
