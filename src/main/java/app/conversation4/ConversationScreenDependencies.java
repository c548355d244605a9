/*
 * Holds the conversation screen's callbacks and attachment picker as final fields, copied once
 * from a DependenciesBuilder so the screen keeps a fixed set after building. Each builder value is
 * cast to its field's declared type. A value of another type therefore throws ClassCastException
 * in the constructor, while a null passes through unchecked. The order of the assignments does not
 * matter, because none of them reads another field.
 */
package app.conversation4;

import app.messaging.UiPersistenceCallback;
import app.screen.DependenciesBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConversationScreenDependencies {

    public final AttachmentPicker attachmentPicker;
    /**
     * Typed as Function1, so it is invoked with one argument, unlike the fields held as plain
     * Lambda.
     */
    public final Function1 onPermissionResult;
    public final Lambda onCloseRequest;
    public final Lambda onBackPress;
    /**
     * Typed as Function0, so it is invoked with no arguments.
     */
    public final Function0 onAttachmentRequest;
    public final Lambda doNothingOneArg;
    public final Lambda doNothingTwoArg;
    public final Lambda doNothingTwoArgCrossfader;
    public final Lambda doNothingOneArgCrossfader;
    public final Lambda doNothingStringCrossfader;
    public final Lambda doNothingStringArg;
    public final Lambda doNothingString2Arg;
    public final Lambda doNothingThreeArg;
    public final UiPersistenceCallback uiPersistenceCallback;
    /**
     * Typed as Function2, so it is invoked with two arguments.
     */
    public final Function2 onPermissionDenied;
    public final Lambda onLinkClick;
    public final Lambda onOverflowClick;
    public final Lambda onLinkPreview;

    /**
     * Only the builder's current references are copied, so assigning new values to the builder
     * afterwards does not change this object.
     */
    public ConversationScreenDependencies(DependenciesBuilder builder) {
        this.onCloseRequest = (Lambda) builder.onCloseRequest;
        this.onLinkClick = (Lambda) builder.onLinkClick;
        this.onPermissionResult = (Function1) builder.onPermissionResult;
        this.onBackPress = (Lambda) builder.onBackPress;
        this.doNothingTwoArgCrossfader = (Lambda) builder.doNothingTwoArgCrossfader;
        this.doNothingOneArgCrossfader = (Lambda) builder.doNothingOneArgCrossfader;
        this.doNothingStringCrossfader = (Lambda) builder.doNothingStringCrossfader;
        this.uiPersistenceCallback = (UiPersistenceCallback) builder.uiPersistenceCallback;
        this.doNothingStringArg = (Lambda) builder.doNothingStringArg;
        this.doNothingThreeArg = (Lambda) builder.doNothingThreeArg;
        this.onAttachmentRequest = (Function0) builder.onAttachmentRequest;
        this.doNothingString2Arg = (Lambda) builder.doNothingString2Arg;
        this.doNothingOneArg = (Lambda) builder.doNothingOneArg;
        this.doNothingTwoArg = (Lambda) builder.doNothingTwoArg;
        this.onPermissionDenied = (Function2) builder.onPermissionDenied;
        this.onOverflowClick = (Lambda) builder.onOverflowClick;
        this.onLinkPreview = (Lambda) builder.onLinkPreview;
        this.attachmentPicker = (AttachmentPicker) builder.attachmentPicker;
    }
}
