// Stands in for the Kotlin runtime's Result check of a resumed coroutine; hands on to kotlin.ResultKt.
package results;

import kotlin.ResultKt;

public final class ResultChecks {

    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
