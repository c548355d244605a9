package zendesk.messaging.android.internal.conversationscreen;

import app.conversation4.ConversationScreenView;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.attachments.AttachmentHandler;
import app.conversation2.ConversationComponents;
import app.conversation4.ActivityExtras;
import app.conversation4.ConversationTracker;
import app.conversation4.ConversationScreenActions;
import app.conversation4.ConversationStartCoroutine;
import app.conversation4.ConversationViewModel;
import app.conversation4.ConversationViewModelFactory;
import app.conversation4.ResumeActivityContinuation;
import app.conversation4.VisibleScreenRemoverKt;
import app.core.AppComponent;
import app.core.MessagingHolder;
import app.features.FeatureFlagManager;
import app.messaging.AttachmentIntents;
import app.messaging.FeatureFlagsState;
import app.runtimepermission.RuntimePermission;
import app.uri.UriHandler;
import compat.CompatActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import rendering.CellRenderingBuilder;
import settings.MessagingSettings;
import settings.UserColors;
import timefmt.TimestampFormatter;
import tracking.VisibleScreenTracker;
import ui.ScreenDependencies;
import widget.ActivityReference;

/**
 * The conversation screen. It opens for the conversation of its intent when the intent's
 * credentials are the started SDK's, builds its view model and coordinator, and starts the screen
 * in its lifecycle scope.
 */
public class ConversationActivity extends CompatActivity {

    public ConversationViewModel conversationScreenViewModel;
    public MessagingSettings messagingSettings;
    public UserColors userLightColors;
    public UserColors userDarkColors;
    public ConversationScreenActions conversationScreenCoordinator;
    public VisibleScreenTracker visibleScreenTracker;
    public RuntimePermission runtimePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessagingHolder holder = MessagingHolder.current();
        Intent intent = getIntent();
        String conversationId = intent.getStringExtra("CONVERSATION_ID");
        String credentials = (String) ActivityExtras.credentialsExtra.getValue(intent, ActivityExtras.extraProperties[0]);
        if (holder == null || holder.component == null || conversationId == null
                || !("channelKey=" + holder.component.appComponent.channelKey).equals(credentials)) {
            finish();
            return;
        }
        AppComponent component = holder.component.appComponent;
        messagingSettings = component.messagingSettings;
        userLightColors = component.colorTheme;
        userDarkColors = component.alternateColorTheme;
        visibleScreenTracker = component.visibleScreenTrackerProvider.get();
        ConversationComponents messageLog = new ConversationComponents(
                new CellRenderingBuilder(new ActivityReference(this), new TimestampFormatter(this)),
                new ActivityReference(this), new TimestampFormatter(this));
        ConversationViewModelFactory factory = new ConversationViewModelFactory(messagingSettings,
                app.ui.ScreenResourcesKt.createScreenResources(this, messagingSettings, userDarkColors, userLightColors),
                component.conversationKit, messageLog, component.messagingStorageProvider.get(), new ConversationTracker(16),
                visibleScreenTracker, component.sdkCoroutineScope, conversationId, this, intent.getExtras());
        conversationScreenViewModel = new ViewModelProvider(this, factory).get(ConversationViewModel.class);
        runtimePermission = new RuntimePermission(this);
        ConversationComponents screen = new ConversationComponents(new ScreenDependencies(component.eventHub), conversationScreenViewModel,
                LifecycleOwnerKt.getLifecycleScope(this), visibleScreenTracker, component.sdkCoroutineScope);
        conversationScreenCoordinator = new ConversationScreenActions(new AttachmentHandler(runtimePermission), this::close, this::openAppSettings,
                this::pickAttachment, new UriHandler(this), new AttachmentIntents(this), LifecycleOwnerKt.getLifecycleScope(this), screen,
                new FeatureFlagsState(), conversationScreenViewModel, new FeatureFlagManager());
        setContentView(new ConversationScreenView(this));
        visibleScreenTracker.setVisible(conversationId, true);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationStartCoroutine(this, null));
        Function2 start = (scope, c) -> conversationScreenViewModel.startScreen((Continuation) c);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, start);
    }

    /** Opens the app's settings, where a denied permission can be granted. */
    public void openAppSettings() {
        new app.conversation4.ConversationActivityAction(this, 1).invoke();
    }

    /** Picks files to attach once the permission to read them is granted. */
    public void pickAttachment() {
        runtimePermission.pendingIntent = app.messages.actions.AttachmentIntentFactory.create();
        conversationScreenCoordinator.requestPermissions(runtimePermission, kotlin.collections.CollectionsKt.listOf("android.permission.READ_EXTERNAL_STORAGE"));
    }

    /** Closes the screen: it is no longer shown, then the activity finishes. */
    public void close() {
        Function2 close = (scope, c) -> closeScreen(this, (Continuation) c);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, close);
    }

    /** The close of the screen, in its compiled suspend form, re-entered through ResumeActivityContinuation. */
    public static Object closeScreen(ConversationActivity activity, Continuation continuation) {
        ResumeActivityContinuation c;
        if (continuation instanceof ResumeActivityContinuation
                && (((ResumeActivityContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeActivityContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeActivityContinuation(activity, continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.savedActivity = activity;
                c.label = 1;
                if (VisibleScreenRemoverKt.removeVisibleScreen(activity, c) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                activity = c.savedActivity;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        activity.finish();
        return Unit.INSTANCE;
    }
}
