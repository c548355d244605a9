/*
 * Gathers the conversation screen's callbacks and dependencies and turns user actions into work on
 * the view model and the lifecycle scope. Opening a URL and requesting permissions both launch
 * coroutines in scope. When permission results come back, onPermissionsResult reduces them to a
 * single denied flag. handleAttachment then dispatches the matching action and either collects the
 * intent's results or completes the request. The constructor creates callback objects bound to
 * this instance and keeps them as fields.
 */
package app.conversation4;

import android.content.Intent;

import java.util.Iterator;
import java.util.List;

import app.attachments.AttachmentHandler;
import app.conversation2.ConversationComponents;
import app.features.FeatureFlagManager;
import app.flow.BlockFlow;
import app.flow.CollectorLambda;
import app.input.InputCallbackLambda;
import app.lambdas.ScreenCallbackLambda;
import app.messaging.AttachmentIntents;
import app.messaging.FeatureFlagsState;
import app.permissions.IntentResultFlowBlock;
import app.permissions.RuntimePermissionState;
import app.runtimepermission.RuntimePermission;
import app.uri.UriHandler;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import validation.StatusChecks;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationScreenActions {

    /**
     * Receives PermissionDeniedAction or PermissionGrantedAction from handleAttachment.
     */
    public final ConversationViewModel viewModel;
    public final ScreenCallbackLambda urlLauncherCallback;
    public final ClickCallback onBackButtonClicked;
    public final ClickCallback onAttachMenuItemClicked;
    public final UriHandler uriHandler;
    public final DeniedPermissionActionCallback onDeniedPermissionAction;
    public final AttachmentHandler attachmentHandler;
    public final FeatureFlagManager featureFlagManager;
    /**
     * Every coroutine this class launches runs in this scope, so work from openUrl and
     * requestPermissions stops when the scope is cancelled. A LifecycleCoroutineScope is cancelled
     * when its lifecycle is destroyed.
     */
    public final androidx.lifecycle.LifecycleCoroutineScope scope;
    public final FeatureFlagsState featureFlagsState;
    public final AttachmentIntents attachmentIntents;
    public final ScreenActionLambda backCallback;
    public final ScreenActionLambda attachmentCallback;
    public final ScreenActionLambda cameraCallback;
    public final ConversationComponents screenComponents;
    public final InputCallbackLambda messageSubmitCallback;

    /**
     * A null in any checked argument throws before any field is assigned.
     */
    public ConversationScreenActions(
            AttachmentHandler attachmentHandler, 
            ClickCallback onBackButtonClicked,
            DeniedPermissionActionCallback onDeniedPermissionActionClicked,
            ClickCallback onAttachMenuItemClicked, 
            UriHandler uriHandler, 
            AttachmentIntents attachmentIntents, 
            androidx.lifecycle.LifecycleCoroutineScope scope,
            ConversationComponents screenComponents, 
            FeatureFlagsState featureFlagsState, 
            ConversationViewModel conversationScreenViewModel, 
            FeatureFlagManager featureFlagManager) {

        // attachmentHandler, scope, screenComponents and featureFlagsState are not null-checked.
        Intrinsics.checkNotNullParameter(onBackButtonClicked, "onBackButtonClicked");
        Intrinsics.checkNotNullParameter(onDeniedPermissionActionClicked, "onDeniedPermissionActionClicked");
        Intrinsics.checkNotNullParameter(onAttachMenuItemClicked, "onAttachMenuItemClicked");
        Intrinsics.checkNotNullParameter(uriHandler, "uriHandler");
        Intrinsics.checkNotNullParameter(attachmentIntents, "attachmentIntents");
        Intrinsics.checkNotNullParameter(conversationScreenViewModel, "conversationScreenViewModel");
        Intrinsics.checkNotNullParameter(featureFlagManager, "featureFlagManager");

        this.attachmentHandler = attachmentHandler;
        this.onBackButtonClicked = onBackButtonClicked;
        this.onDeniedPermissionAction = onDeniedPermissionActionClicked;
        this.onAttachMenuItemClicked = onAttachMenuItemClicked;
        this.uriHandler = uriHandler;
        this.attachmentIntents = attachmentIntents;
        this.scope = scope;
        this.screenComponents = screenComponents;
        this.featureFlagsState = featureFlagsState;
        this.viewModel = conversationScreenViewModel;
        this.featureFlagManager = featureFlagManager;

        // Each of these callbacks is created once per instance and captures this; the int
        // arguments are passed to their classes as they stand.
        this.urlLauncherCallback = new ScreenCallbackLambda(2, this);
        this.backCallback = new ScreenActionLambda(this, 1);
        this.attachmentCallback = new ScreenActionLambda(this, 2);
        this.messageSubmitCallback = new InputCallbackLambda(4, this);
        this.cameraCallback = new ScreenActionLambda(this, 0);
    }

    /**
     * Returns right after launching, and OpenUrlRoutine runs later in scope. EmptyCoroutineContext
     * adds nothing, so the routine uses the scope's own context. callback is not null-checked
     * here.
     */
    public final void openUrl(String uri, int urlSource, OpenUrlCallback callback) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        StatusChecks.requireStatus(urlSource, "urlSource");

        OpenUrlRoutine routine = new OpenUrlRoutine(uri, callback, urlSource, null);

        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, routine);
    }

    /**
     * A denial only dispatches PermissionDeniedAction and leaves the request untouched. A grant
     * with an intent collects the intent's results. A grant without one completes the request
     * at once. COROUTINE_SUSPENDED is passed back when collecting suspends, otherwise Unit.
     */
    public final Object handleAttachment(RuntimePermission request, boolean isPermissionDenied, Intent intent, Continuation continuation) {
        if (isPermissionDenied) {
            viewModel.dispatchAction(PermissionDeniedAction.INSTANCE);
        } 
        else {
            // The granted action goes out before intent is examined, so it is dispatched whether
            // results are collected or the request is completed directly.
            viewModel.dispatchAction(PermissionGrantedAction.INSTANCE);

            if (intent != null) {
                IntentResultFlowBlock results = new IntentResultFlowBlock(intent, request);

                BlockFlow flow = new BlockFlow(results);

                CollectorLambda collector = new CollectorLambda(this, 3, request);
                // Collecting runs on the caller's continuation; if it suspends, the marker is
                // returned at once and the remaining work happens when that continuation resumes.
                Object result = flow.collect(collector, continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            } 
            else {
                request.complete();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * An empty list counts as not denied. Example: [camera granted, POST_NOTIFICATIONS, storage
     * refused] gives denied: the notification permission is skipped, and the scan goes on.
     */
    public final Object onPermissionsResult(List runtimePermissionStates, RuntimePermission request, Intent intent, SuspendInvoker suspendInvoker) {

        // Example: [camera granted with no rationale, storage granted but with shouldShowRationale
        // true] gives denied, because a permission counts as accepted only when it is granted and
        // no rationale is to be shown.
        Intrinsics.checkNotNullParameter(runtimePermissionStates, "runtimePermissionStates");
        Iterator iterator = runtimePermissionStates.iterator();

        boolean isPermissionDeniedOrNever = false;
        boolean isDenied = false;

        // Stops at the first denied permission; the notification permission is skipped.
        while (true) {

            if (iterator.hasNext()) {

                RuntimePermissionState state = (RuntimePermissionState) iterator.next();

                String permission = state.permission;

                if (permission != null && permission.equals("android.permission.POST_NOTIFICATIONS")) {
                    continue;
                }
                if (state.granted && !state.shouldShowRationale) {
                    isDenied = false;
                } 
                else {
                    isDenied = true;
                }
                if (!isDenied) {
                    continue;
                }
            }

            // Reached either at the first denied entry, with isDenied true, or when the list runs
            // out. In the second case isDenied can only be false, since any true value would have
            // ended the scan earlier.
            isPermissionDeniedOrNever = isDenied;
            break;
        }

        // suspendInvoker is passed on as the continuation, and any result other than the
        // suspension marker is reported as Unit.
        Object result = this.handleAttachment(request, isPermissionDeniedOrNever, intent, suspendInvoker);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Launches RequestPermissionsRoutine in scope. permissions is not null-checked.
     */
    public final void requestPermissions(RuntimePermission runtimePermission, List permissions) {
        Intrinsics.checkNotNullParameter(runtimePermission, "runtimePermission");

        RequestPermissionsRoutine routine = new RequestPermissionsRoutine(runtimePermission, permissions, this);

        // Like openUrl, this returns as soon as the routine is launched and does not wait for it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, routine);
    }
}
