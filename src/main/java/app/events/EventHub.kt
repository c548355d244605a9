package app.events

import kotlinx.coroutines.flow.MutableSharedFlow

/** Carries the conversation kit's events to the screens that collect them. */
class EventHub {

    @JvmField
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
}
