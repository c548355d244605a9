package app.divider

import app.builders.divider.DividerBuilder

/** How a messages divider renders: its state. */
class DividerRendering(builder: DividerBuilder) {
    @JvmField val state: DividerState = builder.first as DividerState
}
