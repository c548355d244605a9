package app.quickreply

import app.options.OptionClick

/** How the quick replies render: the callback an option's click runs, and their state. */
class QuickReplyRendering(
    @JvmField val onOptionClicked: (OptionClick) -> Unit = {},
    @JvmField val state: QuickReplyState = QuickReplyState(),
)
