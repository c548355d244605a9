package app.retry

import app.rendering.RenderingBuilder

/** How a retry notice renders: its state and its retry callback. */
class RetryErrorRendering(builder: RenderingBuilder) {
    @JvmField val state: RetryErrorState? = builder.state as RetryErrorState?
    @JvmField val onRetryClicked: Any? = builder.callback
}
