package app.operations

import kotlin.coroutines.Continuation

/** A suspend operation in its compiled form: re-entered with its continuation until it is done. */
interface SuspendingOperation {

    fun execute(argument: Any?, continuation: Continuation<Any?>): Any?
}
