/*
 * Builds one-argument callbacks whose behaviour is picked by `kind`. Kind 0 handles a tap on a
 * file-upload cell according to the message's delivery status. Any other kind recomputes the
 * conversation screen state from two checks: whether the device reports a camera, and whether any
 * activity resolves the attachment intent. The four `Object` fields hold different types for each
 * kind and are cast inside `invoke`. `FileUploadCellRenderer` creates the kind 0 instance as the
 * cell's click action.
 */
package app.messages.render;

import app.conversation.PackageQueryCompat;
import app.conversation4.ConversationScreenActions;
import app.conversation4.ConversationScreenState;
import app.conversation4.ConversationViewModel;
import app.conversation4.RestoreFormsRoutine;
import app.messages.actions.AttachmentIntentFactory;
import app.messages.actions.UriActionHandler;
import items.MessageItem;
import model.DeliveryStatus;

import android.content.pm.PackageManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.os.Build;

import androidx.lifecycle.ViewModelKt;

import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import zendesk.conversationkit.android.model.MessageContent$FileUpload;

public final class AttachmentCheckLambda extends Lambda implements Function1 {
    /**
     * Kind 0 runs the file-upload tap branch, and every other value runs the screen-state branch.
     */
    public final int kind;
    /**
     * Kind 0 stores a `MessageItem`, a `Function1` listener, a `UriActionHandler` and a
     * `FileUpload` in these four fields. Other kinds store `ConversationScreenActions`, a
     * `ConversationViewModel`, a nullable action `String` and the previous
     * `ConversationScreenState`.
     */
    public final Object message;
    public final Object listener;
    public final Object clientAction;
    public final Object upload;

    public AttachmentCheckLambda(Object message, Object listener, Object clientAction, Object upload, int kind) {
        super(1);
        this.kind = kind;
        this.message = message;
        this.listener = listener;
        this.clientAction = clientAction;
        this.upload = upload;
    }

    @Override
    public Object invoke(Object input) {
        switch (kind) {
            case 0: {
                // The incoming string is only null-checked, because this branch acts on the
                // upload's own uri and not on the input.
                Intrinsics.checkNotNullParameter((String) input, "it");
                MessageItem message = (MessageItem) this.message;
                DeliveryStatus status = message.status;
                // A FAILED message goes to the listener and a SENT one has its upload uri handed
                // to the handler. Any other status, such as PENDING, does nothing and still
                // returns `Unit`.
                if (status == DeliveryStatus.FAILED) {
                    ((Function1) listener).invoke(message);
                } else if (status == DeliveryStatus.SENT) {
                    MessageContent$FileUpload fileUpload = (MessageContent$FileUpload) upload;
                    ((UriActionHandler) clientAction).handle(4, fileUpload.uri);
                }
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter((ConversationScreenState) input, "it");
                ConversationScreenActions actions = (ConversationScreenActions) message;
                // Checks the platform feature that is present when the device has any camera,
                // front or back.
                boolean hasCamera = actions.attachmentIntents.context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
                boolean canOpen;
                boolean empty;
                // From API 33 the `ResolveInfoFlags` overload of `queryIntentActivities` is used;
                // older levels take the plain int-flag overload with 0.
                if (Build.VERSION.SDK_INT >= 33) {
                    PackageManager.ResolveInfoFlags flags = PackageQueryCompat.matchAllFlags();
                    Intrinsics.checkNotNullExpressionValue(flags, "of(PackageManager.MATCH_ALL.toLong())");
                    Collection collection = actions.attachmentIntents.context.getPackageManager().queryIntentActivities(AttachmentIntentFactory.create(), flags);
                    Intrinsics.checkNotNullExpressionValue(collection, "canOpenAttachmentIntent$lambda$1");
                    empty = collection.isEmpty();
                } else {
                    Collection collection = actions.attachmentIntents.context.getPackageManager().queryIntentActivities(AttachmentIntentFactory.create(), 0);
                    Intrinsics.checkNotNullExpressionValue(collection, "canOpenAttachmentIntent$lambda$2");
                    empty = collection.isEmpty();
                }
                // `canOpen` is true when at least one activity matches the intent; an empty result
                // list gives false.
                canOpen = !empty;
                ConversationViewModel viewModel = (ConversationViewModel) listener;
                // The `getClass` call throws `NullPointerException` on a null view model before
                // any coroutine is launched.
                viewModel.getClass();
                // The same map instance goes both into the coroutine and into the returned state,
                // so anything the routine stores appears in that state's map.
                LinkedHashMap map = new LinkedHashMap();
                String actionText = (String) clientAction;
                // With a null action text no coroutine starts, and the new state carries an empty
                // map.
                if (actionText != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreFormsRoutine(viewModel, actionText, map));
                }
                boolean featureFlag = actions.featureFlagManager.enabled;
                // Copies the previous state, filling in the camera and attachment results, the map
                // and the feature flag as read at the moment of this call.
                return ConversationScreenState.copy((ConversationScreenState) upload, null, null, null, null, null, null, false, 0, null, canOpen, hasCamera, null, map, null, false, 0, false, false, featureFlag, 1037311);
            }
        }
    }
}
