package components

/** The key of a dependency: its type. */
data class DependencyKey(@JvmField val type: Class<*>) {

    override fun toString(): String = type.name

    companion object {
        @JvmStatic
        fun of(type: Class<*>) = DependencyKey(type)
    }
}
