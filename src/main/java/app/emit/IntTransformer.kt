/*
 * Transformer typed to Int, yet transform accepts an emitter of any element type and returns Any?.
 */
package app.emit

class IntTransformer : Transformer<Int> {
    override suspend fun transform(emitter: Emitter<*>): Any? {
        TODO("Implement from template")
    }
}
