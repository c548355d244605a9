package kit

/** Why an action failed. */
open class KitError(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    companion object {
        /** The store was cleared before the action could finish. */
        @JvmField
        val cleared = KitError("The conversation kit was cleared")
    }
}
