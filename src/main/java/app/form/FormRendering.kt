package app.form

import app.builder.RenderingBuilder

/** How a form renders: the state its builder held. */
class FormRendering(builder: RenderingBuilder) {

    @JvmField
    val state: Any? = builder.state
}
