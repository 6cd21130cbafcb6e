/*
 * Transformer over nullable values that keeps no fields; transform can only run inside a
 * coroutine.
 */
package app.emit

class RawTransformer : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<*>): Any? {
        TODO("Implement from template")
    }
}
