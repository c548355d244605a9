package restclient

/** Adapts calls to CompletableFuture, where Java 8 types exist. */
class FutureCallAdapters private constructor() : CallAdapterFactory {

    companion object {
        @JvmField
        val instance = FutureCallAdapters()
    }
}
