/*
 * Eighteen public mutable slots, each typed Any? and null until something assigns it; as @JvmField
 * they are read and written as plain fields from Java too, and nothing checks what a slot holds.
 */
package app.screen

/** Collects the conversation screen's callbacks before they are copied into its dependencies. */
class DependenciesBuilder {
    /**
     * A slot that is never assigned stays null for whatever copies these fields out; nothing here
     * fills in a default.
     */
    @JvmField var attachmentPicker: Any? = null
    @JvmField var onPermissionResult: Any? = null
    @JvmField var onCloseRequest: Any? = null
    @JvmField var onBackPress: Any? = null
    @JvmField var onAttachmentRequest: Any? = null
    @JvmField var doNothingOneArg: Any? = null
    @JvmField var doNothingTwoArg: Any? = null
    @JvmField var doNothingTwoArgCrossfader: Any? = null
    @JvmField var doNothingOneArgCrossfader: Any? = null
    @JvmField var doNothingStringCrossfader: Any? = null
    @JvmField var doNothingStringArg: Any? = null
    @JvmField var doNothingString2Arg: Any? = null
    @JvmField var doNothingThreeArg: Any? = null
    @JvmField var uiPersistenceCallback: Any? = null
    @JvmField var onPermissionDenied: Any? = null
    @JvmField var onLinkClick: Any? = null
    @JvmField var onOverflowClick: Any? = null
    @JvmField var onLinkPreview: Any? = null
}
