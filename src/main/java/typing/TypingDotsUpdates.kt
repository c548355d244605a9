package typing

import lambdas.SharedLambda
import typingindicator.TypingIndicatorRendering
import typingindicator.TypingIndicatorState

/** Updates of a typing indicator's rendering. */
object TypingDotsUpdates {

    /** Gives the rendering its default state. */
    @JvmField
    val INITIAL: (TypingIndicatorRendering) -> TypingIndicatorRendering = {
        TypingDotsRendering(SharedLambda(29).also { it.value = TypingIndicatorState() })
    }
}
