/*
 * Emitter that accepts any value, null included; its emit returns Unit, which meets the Any?
 * result the interface declares.
 */
package app.emit

class BaseEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        TODO("Implement from template")
    }
}
