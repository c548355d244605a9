package typingindicator

import builders.ValueBox

/** What a typing indicator renders: its state. */
open class TypingIndicatorRendering(b: ValueBox) {
    @JvmField val state: TypingIndicatorState? = b.value as TypingIndicatorState?
}
