package action

import store.StoreState

/** The access level of the hub: idle as a guest, or a logged-in user. */
sealed class HubState : StoreState()
