package action

import store.Action

/** Commands without arguments. */
sealed class HubCommand : Action() {

    /** Connects the realtime connection again, then syncs. */
    object RECONNECT : HubCommand()

    /** Forgets the user and goes back to guest access. */
    object RESET_USER : HubCommand()

    /** Logs the user out on the backend, then goes back to guest access. */
    object LOGOUT : HubCommand()
}
