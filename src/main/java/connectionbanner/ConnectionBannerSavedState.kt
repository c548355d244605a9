/*
 * Keeps the banner's connection state across view state saves by writing the enum's ordinal after
 * the superclass's state; the Parcel constructor reads it back in that same order.
 */
package connectionbanner

import android.os.Parcel
import android.os.Parcelable
import android.view.AbsSavedState
import android.view.View

/** A connection banner's saved instance state: the connection state it showed. */
class ConnectionBannerSavedState : View.BaseSavedState {

    @JvmField val connectionState: ConnectionState

    /**
     * A null super state becomes EMPTY_STATE, since AbsSavedState rejects null.
     */
    constructor(superState: Parcelable?, connectionState: ConnectionState) : super(superState ?: AbsSavedState.EMPTY_STATE) {
        this.connectionState = connectionState
    }

    constructor(source: Parcel) : super(source) {
        // Reading by index ties saved parcels to the enum's order: 1 is RECONNECTING, so
        // reordering ConnectionState changes what a saved parcel restores.
        connectionState = ConnectionState.entries[source.readInt()]
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(connectionState.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectionBannerSavedState> {
            override fun createFromParcel(source: Parcel) = ConnectionBannerSavedState(source)
            override fun newArray(size: Int) = arrayOfNulls<ConnectionBannerSavedState>(size)
        }
    }
}
