package app.attachments

import app.runtimepermission.RuntimePermission

/** Handles the attachments of the conversation screen through its pending request. */
class AttachmentHandler(@JvmField val request: RuntimePermission)
