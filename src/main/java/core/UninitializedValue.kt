package core

/** Marks a lazy value not computed yet. */
object UninitializedValue
