package store

import kit.KitResult

/** A file was uploaded. */
data class UploadResultEffect(@JvmField val result: KitResult<*>) : Effect()
