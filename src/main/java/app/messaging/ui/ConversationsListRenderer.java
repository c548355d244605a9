/*
 * Maps incoming renderings for the conversations-list screen to new ones built from the screen
 * view's current state and the context's strings and colors, with variant choosing the target: 0
 * builds a new-conversation ButtonState, 1 rebuilds a ButtonRendering using variant 0, 2 rebuilds
 * the error BottomSheetRendering, and any other value rebuilds a RetryErrorRendering. Each
 * rendering is wired to a ConversationsListCallback, so taps travel back through
 * screenView.rendering to the screen's handlers. Values are read at invoke time, so calling again
 * after the screen state changes picks up the new state.
 */
package app.messaging.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.bottomsheet.BottomSheetRendering;
import app.bottomsheet.BottomSheetState;
import app.builder.BottomSheetRenderingBuilder;
import app.button.ButtonRendering;
import app.button.ButtonState;
import app.model.MessagingTheme;
import app.rendering.RenderingBuilder;
import app.retry.RetryErrorRendering;
import app.retry.RetryErrorState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListScreenView;

public final class ConversationsListRenderer extends Lambda implements Function1 {
    // Selects which of the merged rendering lambdas this instance runs.
    public final int variant;

    public final ConversationsListScreenView screenView;

    public final Context context;

    /**
     * This constructor always selects variant 2, the error bottom sheet; the other constructor
     * takes the variant explicitly.
     */
    public ConversationsListRenderer(ConversationsListScreenView screenView, Context context) {
        super(1);
        this.variant = 2;
        this.screenView = screenView;
        this.context = context;
    }

    @Override
    public final Object invoke(Object input) {
        switch (variant) {
            case 0:
                {
                    // New conversation button label
                    String label = this.context.getString(2131820717);
                    // Colors are read from view.rendering.state on every call. When colorTheme is null,
                    // all three colors are null.
                    ConversationsListScreenView view = this.screenView;
                    MessagingTheme theme = view.rendering.state.colorTheme;
                    Integer backgroundColor = theme != null ? Integer.valueOf(theme.actionColor) : null;
                    ConversationsListScreenState state = view.rendering.state;
                    // The button shows its loading indicator only when createConversationState is
                    // 3.
                    boolean isLoading = state.createConversationState == 3;
                    MessagingTheme stateTheme = state.colorTheme;
                    Integer textColor = stateTheme != null ? Integer.valueOf(stateTheme.onActionColor) : null;
                    MessagingTheme currentTheme = view.rendering.state.colorTheme;
                    Integer progressColor = currentTheme != null ? Integer.valueOf(currentTheme.onActionColor) : null;
                    return new ButtonState(label, isLoading, backgroundColor, textColor, progressColor);
                }
            case 1:
                {
                    ButtonRendering rendering = (ButtonRendering) input;
                    RenderingBuilder builder = rendering.toBuilder();
                    ConversationsListScreenView view = this.screenView;
                    // Variant 0 ignores its argument and builds a fresh ButtonState, so the
                    // incoming button state is replaced rather than edited.
                    builder.state = new ConversationsListRenderer(this.context, view, 0)
                            .invoke((ButtonState) builder.state);
                    // Callback variant 0 invokes onNewConversationClicked on the view's current
                    // rendering.
                    builder.callback = new ConversationsListCallback(view, 0);
                    return new ButtonRendering(builder);
                }
            case 2:
                {
                    BottomSheetRendering rendering = (BottomSheetRendering) input;
                    BottomSheetRenderingBuilder builder = new BottomSheetRenderingBuilder(26);
                    // The incoming dismissal handler and state are carried over, and the state is
                    // then replaced below by a copy with this screen's text, colors and
                    // visibility.
                    builder.onDismissed = rendering.onDismissed;
                    BottomSheetState state = rendering.state;
                    builder.state = state;
                    ConversationsListScreenView view = this.screenView;
                    // The sheet's action dismisses the error sheet and then calls
                    // onErrorDismissed, through callback variant 1.
                    builder.onActionClicked = new ConversationsListCallback(view, 1);
                    Context context = this.context;
                    // New conversation error alert and its dismiss button
                    String message = context.getString(2131820718);
                    String dismissLabel = context.getString(2131820719);
                    int backgroundColor = ContextCompat.getColor(context, 2131099889);
                    int messageColor = ContextCompat.getColor(context, 2131099900);
                    int buttonColor = ContextCompat.getColor(context, 2131099900);
                    // The sheet is shown only while createConversationState is 2, so every other
                    // state keeps it hidden.
                    boolean showSheet = view.rendering.state.createConversationState == 2;
                    builder.state = BottomSheetState.copy(state, message, dismissLabel, showSheet, backgroundColor,
                            messageColor, buttonColor);
                    return new BottomSheetRendering(builder);
                }
            default:
                {
                    RetryErrorRendering rendering = (RetryErrorRendering) input;
                    Context context = this.context;
                    // Failed-to-load message with tap to retry label
                    String message = context.getString(2131820743);
                    RenderingBuilder builder = new RenderingBuilder(23);
                    builder.callback = rendering.onRetryClicked;
                    builder.state = rendering.state;
                    int retryTextColor = ContextCompat.getColor(context, 2131099899);
                    String retryLabel = context.getString(2131820741);
                    Integer messageColor = ContextCompat.getColor(context, 2131099899);
                    // The state and callback copied just above are both replaced here, so the
                    // incoming retry handler gives way to callback variant 2, which calls
                    // onRetryClicked on screenView's current rendering.
                    builder.state = new RetryErrorState(message, messageColor, retryLabel, retryTextColor);
                    builder.callback = new ConversationsListCallback(this.screenView, 2);
                    return new RetryErrorRendering(builder);
                }
        }
    }

    /**
     * Takes the context before the screen view, which keeps its signature apart from the
     * two-argument constructor.
     */
    public ConversationsListRenderer(Context context, ConversationsListScreenView screenView, int variant) {
        super(1);
        this.variant = variant;
        this.context = context;
        this.screenView = screenView;
    }
}
