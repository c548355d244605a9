package store

/** Turns an action into its effect. */
fun interface ActionProcessor {

    suspend fun process(action: Action): Effect
}
