/*
 * Supplies two millisecond clocks: wall-clock time, and elapsed time since boot, which includes
 * time spent asleep.
 */
package transportruntime

import android.os.SystemClock

/** A clock in milliseconds. */
fun interface Clock {

    fun time(): Long

    companion object {
        @JvmField
        val WALL = Clock { System.currentTimeMillis() }

        @JvmField
        val UPTIME = Clock { SystemClock.elapsedRealtime() }
    }
}
