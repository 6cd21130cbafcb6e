/*
 * Emitter for any value; emit suspends and returns Unit when called through Emitter.
 */
package app.emit

class WrappingEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        TODO("Implement from template")
    }
}
