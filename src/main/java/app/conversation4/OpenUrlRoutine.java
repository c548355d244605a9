/*
 * Runs a URL-opening callback as a coroutine body. invoke makes a fresh copy bound to the given
 * completion through create, and that copy's invokeSuspend calls the callback with the stored uri
 * and source. It never suspends, so the callback runs within the same call.
 */
package app.conversation4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/** Opens a URL through its callback, with the URL's source. */
public final class OpenUrlRoutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String uri;

    public final OpenUrlCallback callback;

    public final int urlSource;

    public OpenUrlRoutine(String uri, OpenUrlCallback callback, int urlSource, Continuation completion) {
        super(2, completion);
        this.uri = uri;
        this.callback = callback;
        this.urlSource = urlSource;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OpenUrlRoutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OpenUrlRoutine(uri, callback, urlSource, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so the URL is not opened after a failure.
        ResultKt.throwOnFailure(result);
        callback.open(uri, urlSource);
        return Unit.INSTANCE;
    }
}
