package app.button

import app.rendering.RenderingBuilder

/** How a button renders: its state and its click callback. */
class ButtonRendering(builder: RenderingBuilder) {
    @JvmField val state: ButtonState? = builder.state as ButtonState?
    @JvmField val callback: Any? = builder.callback

    fun toBuilder() = RenderingBuilder().also { it.state = state; it.callback = callback }
}
