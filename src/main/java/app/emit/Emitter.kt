package app.emit

interface Emitter<T> {
    /**
     * Suspends, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun emit(value: T)
}
