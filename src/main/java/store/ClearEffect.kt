package store

/** The user's data was cleared. */
object ClearEffect : Effect()
