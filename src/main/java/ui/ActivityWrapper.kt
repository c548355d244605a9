package ui

import android.app.Activity

/** An activity handed to code that starts others from it. */
class ActivityWrapper(@JvmField val activity: Activity)
