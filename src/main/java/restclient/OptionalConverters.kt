package restclient

/** Converts bodies to Optional, where Java 8 types exist. */
class OptionalConverters private constructor() {

    companion object {
        @JvmField
        val instance = OptionalConverters()
    }
}
