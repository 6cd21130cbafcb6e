/*
 * Emitter implementation whose emit accepts any value and returns null.
 */
package app.emit

class EmitterTwo : Emitter<Any?> {
    override suspend fun emit(value: Any?) : Any? {
        return null
    }
}
