package ui

import app.events.EventHub

/** What the conversation screen's coordinator depends on: the hub of its events. */
class ScreenDependencies(@JvmField val eventHub: EventHub)
