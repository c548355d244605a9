package connectionbanner

import app.rendering.RenderingBuilder

/** What a connection banner renders: its retry listener and its state. */
class ConnectionBannerRendering(builder: RenderingBuilder) {
    @JvmField val listener: Any? = builder.callback
    @JvmField val state: ConnectionBannerState = builder.state as ConnectionBannerState? ?: ConnectionBannerState()
}
