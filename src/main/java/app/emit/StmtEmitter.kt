package app.emit

/**
 * Typed on Any?, so emit accepts any value, including null.
 */
class StmtEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?): Any? = TODO()
}
