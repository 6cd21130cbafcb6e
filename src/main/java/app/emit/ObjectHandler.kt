/*
 * Transformer whose type argument is non-null Any, while transform itself still returns Any?.
 */
package app.emit

class ObjectHandler : Transformer<Any> {
    override suspend fun transform(emitter: Emitter<*>): Any? {
        TODO("Implement from template")
    }
}
