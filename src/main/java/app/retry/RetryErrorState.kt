package app.retry

/** A retry notice: its message, message colour, retry label and retry colour. */
data class RetryErrorState(
    @JvmField val message: String? = null,
    @JvmField val messageColor: Int? = null,
    @JvmField val retryLabel: String? = null,
    @JvmField val retryColor: Int? = null,
)
