/*
 * Transformer typed to Long; its suspending transform takes an emitter of any element type.
 */
package app.emit

class LongHandler : Transformer<Long> {
    override suspend fun transform(emitter: Emitter<*>): Any? {
        TODO("Implement from template")
    }
}
