package store

/** The store was reset; a dispatch that ends in it fails with KitError.cleared. */
class ResetEffect private constructor() : Effect() {

    companion object {
        @JvmField
        val instance = ResetEffect()
    }
}
