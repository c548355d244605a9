package input

import io.flutter.plugin.editing.h_2

/** What a text input renders: its state, taken from the builder's [h_2.m]. */
class InputRendering(handler: h_2) {
    @JvmField val state: InputState? = handler.m as InputState?
}
