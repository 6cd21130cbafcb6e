package app.emit

/**
 * Typed on Nothing?, so null is the only value emit accepts.
 */
class LiteralEmitter : Emitter<Nothing?> {
    override suspend fun emit(value: Nothing?): Any? = TODO()
}
