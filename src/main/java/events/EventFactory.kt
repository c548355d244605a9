package events

import effects.AlertEffect
import effects.FailureEffect
import effects.KeyedSignalEffect
import effects.KeyedSignalNoticeEffect
import effects.NoticeEffect
import effects.SignalEffect
import effects.StatusEffect
import effects.SuccessAlertEffect
import effects.SuccessNoticeEffect
import effects.SuccessSignalEffect
import effects.SuccessStatusEffect
import effects.SuccessUpdateEffect
import results.Failure
import results.Outcome
import results.Success

/**
 * Makes the event of an effect; kind (13 to 25) names the event and source is cast to that kind's
 * effect. Plain effects give themselves, success-only ones their success value, kind 17 its outcome
 * and kind 25 the failure's error.
 */
class EventFactory(@JvmField val kind: Int, @JvmField val source: Any?) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        13 -> source as KeyedSignalEffect
        14 -> source as SignalEffect
        15 -> successValue((source as SuccessSignalEffect).outcome)
        16 -> successValue((source as SuccessNoticeEffect).outcome)
        17 -> source as Outcome<*>
        18 -> source as KeyedSignalNoticeEffect
        19 -> source as NoticeEffect
        20 -> successValue((source as SuccessAlertEffect).outcome)
        21 -> source as AlertEffect
        22 -> source as StatusEffect
        23 -> successValue((source as SuccessStatusEffect).outcome)
        24 -> successValue((source as SuccessUpdateEffect).outcome)
        25 -> ((source as FailureEffect).outcome as Failure).error
        else -> throw IllegalStateException("Unknown event kind $kind")
    }

    private fun successValue(outcome: Outcome<*>): Any? = (outcome as Success<*>).value
}
