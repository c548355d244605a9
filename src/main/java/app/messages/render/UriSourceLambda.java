/*
 * Adapts a two-argument (uri, source) callback into a call to `MessageActionUtils.applyActionType`
 * with the captured handler. `ImageCellRenderer` creates kind 0 as an image cell's third callback.
 * Both branches of `invoke` perform the same null checks and the same call, so `kind` currently
 * has no effect on the result.
 */
package app.messages.render;

import app.messages.actions.UriActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UriSourceLambda extends Lambda implements Function2 {

    public final int kind;
    public final UriActionHandler target;

    public UriSourceLambda(UriActionHandler target, int kind) {
        // The arity passed to `Lambda` is 2, which matches the two inputs `invoke` takes.
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object uriInput, Object sourceInput) {
        switch (kind) {
            case 0: {
                String uri = (String) uriInput;
                String source = (String) sourceInput;
                Intrinsics.checkNotNullParameter(uri, "uri");
                Intrinsics.checkNotNullParameter(source, "source");
                // The helper receives source first and uri last, reversing the order in which
                // `invoke` receives them.
                MessageActionUtils.applyActionType(source, target, uri);
                return Unit.INSTANCE;
            }
            default: {
                String uri = (String) uriInput;
                String source = (String) sourceInput;
                Intrinsics.checkNotNullParameter(uri, "uri");
                Intrinsics.checkNotNullParameter(source, "source");
                MessageActionUtils.applyActionType(source, target, uri);
                return Unit.INSTANCE;
            }
        }
    }
}
