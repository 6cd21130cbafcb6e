package app.emit

interface Emitter<T> {
    /**
     * Suspends, so it can only be called from a coroutine or another suspend function. Returns
     * what the receiver hands back.
     */
    suspend fun emit(value: T): Any?
}
