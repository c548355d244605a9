package app.storage

/** Marks a preference value whose type cannot be stored; such a value is left out. */
object UnsupportedValue {
    const val marker = 0
}
