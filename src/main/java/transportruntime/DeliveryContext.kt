package transportruntime

/** Where and how urgently events are delivered: the backend's name and the priority. */
data class DeliveryContext(@JvmField val backendName: String, @JvmField val priority: Int) {

    fun withPriority(priority: Int) = copy(priority = priority)
}
