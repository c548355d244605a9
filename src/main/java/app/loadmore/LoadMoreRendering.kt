package app.loadmore

import rendering.RenderingBuilder

/** How the load-more row renders: its click action (the builder's first) and state (its second). */
class LoadMoreRendering(builder: RenderingBuilder) {
    @JvmField val onClick: Function0<*>? = builder.first as Function0<*>?
    @JvmField val state: LoadMoreState = builder.second as LoadMoreState
}
