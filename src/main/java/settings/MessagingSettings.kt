package settings

/** The settings of the messaging screens: whether the user may attach files, and capture them with the camera. */
class MessagingSettings(@JvmField val attachmentsEnabled: Boolean = true, @JvmField val cameraEnabled: Boolean = true)
