package avatarview

import avatar.AvatarState

/** Where an avatar view's state comes from: the state it should show. */
class AvatarSource(@JvmField val avatarState: AvatarState)
