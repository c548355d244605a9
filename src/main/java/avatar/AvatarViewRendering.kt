package avatar

import holders.ValueHolder

/** What an avatar view renders: its state. */
class AvatarViewRendering(b: ValueHolder) {
    @JvmField val state: AvatarState = b.value as AvatarState? ?: AvatarState()
}
