package app.emit

/**
 * Typed on Nothing?, so null is the only value emit accepts.
 */
class CallEmitter : Emitter<Nothing?> {
    override suspend fun emit(value: Nothing?): Any? = TODO()
}
