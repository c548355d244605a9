package input

import app.conversation4.ConversationTracker

/** What a text input renders: its state, taken from the builder's [ConversationTracker.inputState]. */
class InputRendering(builder: ConversationTracker) {
    @JvmField val state: InputState? = builder.inputState as InputState?
}
