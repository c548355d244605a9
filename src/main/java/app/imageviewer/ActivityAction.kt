package app.imageviewer

import android.app.Activity

/** Actions on an activity by kind; kind 7 closes it. */
class ActivityAction(@JvmField val kind: Int, private val activity: Activity) : () -> Unit {

    override fun invoke() = activity.finish()
}
