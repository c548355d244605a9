package core

/** A value computed once, on the first [getValue]; [currentValue] is [UninitializedValue] until then. */
class LazyValue<T>(private val initializer: () -> T) {

    @JvmField
    @Volatile
    var currentValue: Any? = UninitializedValue

    @Suppress("UNCHECKED_CAST")
    fun getValue(): T {
        if (currentValue === UninitializedValue) {
            synchronized(this) {
                if (currentValue === UninitializedValue) currentValue = initializer()
            }
        }
        return currentValue as T
    }
}
