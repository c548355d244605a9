package app.formbutton

import rendering.RenderingBuilder

/** How a form's button renders: its click action (the builder's first) and state (its second). */
class FormButtonRendering(builder: RenderingBuilder) {
    private val kind = builder.kind
    @JvmField val onClick: Any? = builder.first
    @JvmField val state: Any? = builder.second

    /** A builder holding this rendering's parts, to make a changed copy. */
    fun toBuilder() = RenderingBuilder(kind).also {
        it.first = onClick
        it.second = state
    }
}
