package app.model

import com.google.android.gms.internal.measurement.a2

/** Nobody is typing. */
object NoUserTyping : a2()
