/*
 * Wraps a suspend lambda as a FeedbackRepository that runs it per emitter.
 */
package app.emit

internal class GenericEmitter<T>(@JvmField val transformer: suspend Emitter<T>.() -> Unit): FeedbackRepository<T>() {
    override suspend fun emit(emitter: Emitter<T>) {
        // The passed emitter becomes the lambda's receiver, so the lambda emits through it.
        emitter.transformer()
    }
}
