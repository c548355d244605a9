package connectionbanner

import com.google.android.gms.internal.measurement.F1_2

/** What a connection banner renders: its retry listener and its state. */
class ConnectionBannerRendering(b: F1_2) {
    @JvmField val listener: Any? = b.b
    @JvmField val state: ConnectionBannerState = b.c as ConnectionBannerState? ?: ConnectionBannerState()
}
