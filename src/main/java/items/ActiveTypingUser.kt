package items

import com.google.android.gms.internal.measurement.a2

/** A user typing, shown with its avatar. */
open class ActiveTypingUser(@JvmField val avatarUrl: String?) : a2()
