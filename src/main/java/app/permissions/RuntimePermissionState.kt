package app.permissions

/** A permission's state: granted, and whether a rationale should be shown. */
data class RuntimePermissionState(@JvmField val permission: String?, @JvmField val granted: Boolean, @JvmField val shouldShowRationale: Boolean)
