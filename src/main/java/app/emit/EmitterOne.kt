/*
 * Emitter of nullable values, overriding the suspending emit for one value.
 */
package app.emit

class EmitterOne : Emitter<Any?> {
    override suspend fun emit(
        value: Any?
    ): Any? {
        TODO()
    }
}
