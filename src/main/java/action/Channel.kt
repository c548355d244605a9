package action

/** The channel an access level talks through; fetch() gives the app's settings from the backend. */
interface Channel {

    suspend fun fetch(): Any?
}
