package effects

import results.Failure
import results.Success

/** Makes the event of an OutcomeNoticeEffect: variant 0 gives the success value, variant 1 the failure's error. */
class OutcomeNoticeEvent(@JvmField val effect: OutcomeNoticeEffect, @JvmField val variant: Int) : () -> Any? {

    override fun invoke(): Any? = when (variant) {
        0 -> (effect.outcome as Success<*>).value
        1 -> (effect.outcome as Failure).error
        else -> throw IllegalStateException("Unknown variant $variant")
    }
}
