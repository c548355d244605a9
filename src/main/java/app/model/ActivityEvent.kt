package app.model

/** The screens' name for an activity signal. */
typealias ActivityEvent = activitydata.ActivityData
