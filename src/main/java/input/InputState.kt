package input

import android.text.InputType

/** A text input's state: its text, input type, error flag, hint, text colour and whether it takes input. */
data class InputState(
    @JvmField val text: String = "",
    @JvmField val inputType: Int = InputType.TYPE_CLASS_TEXT,
    @JvmField val error: Boolean = false,
    @JvmField val hint: String? = null,
    @JvmField val textColor: Int? = null,
    @JvmField val enabled: Boolean = true,
) {
    companion object {
        /** A copy of [state] with the values given, except that a set bit k of [mask] keeps the state's k-th value. */
        @JvmStatic
        fun copy(
            state: InputState,
            text: String?,
            inputType: Int,
            error: Boolean,
            hint: String?,
            textColor: Int?,
            enabled: Boolean,
            mask: Int,
        ) = InputState(
            if (mask and 1 != 0) state.text else text ?: "",
            if (mask and 2 != 0) state.inputType else inputType,
            if (mask and 4 != 0) state.error else error,
            if (mask and 8 != 0) state.hint else hint,
            if (mask and 16 != 0) state.textColor else textColor,
            if (mask and 32 != 0) state.enabled else enabled,
        )
    }
}
