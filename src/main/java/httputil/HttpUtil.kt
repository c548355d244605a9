package httputil

/** Shared HTTP values. */
object HttpUtil {

    @JvmField
    val emptyBytes = ByteArray(0)
}
