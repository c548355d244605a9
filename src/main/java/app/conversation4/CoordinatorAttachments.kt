package app.conversation4

import app.runtimepermission.RuntimePermission

/** The pending attachment request of the coordinator's activity. */
fun ConversationScreenActions.attachmentRequest(): RuntimePermission = attachmentHandler.request
