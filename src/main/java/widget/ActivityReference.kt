package widget

/** The activity that a screen's components work in. */
class ActivityReference(@JvmField val activity: Any)
