package store

/** The user's access stopped. */
object StopEffect : Effect()
