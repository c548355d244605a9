package store

/** A sync of the conversations, standard or over the realtime connection. */
data class SyncAction(@JvmField val viaRealtime: Boolean) : Action() {

    companion object {
        @JvmField
        val standard = SyncAction(false)

        @JvmField
        val realtime = SyncAction(true)
    }
}
