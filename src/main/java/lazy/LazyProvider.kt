package lazy

import providers.ValueProvider

/** Provides its source's value, asked once on first use. */
class LazyProvider(private val source: ValueProvider) {

    private val value by lazy { source.get() }

    fun get(): Any? = value
}
