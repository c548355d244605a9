package app.attachments

/** The routines' name for a pending attachment request. */
typealias AttachmentContext = app.runtimepermission.RuntimePermission
