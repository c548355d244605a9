package store

import kit.KitResult

/** Dispatches actions and returns their results. */
interface ActionDispatcher {

    suspend fun <T> dispatch(action: Action): KitResult<T>
}
