/*
 * Transformer whose transform returns at once without calling the emitter.
 */
package app.emit

internal class EmitterL : Transformer {
    override suspend fun <T> transform(emitter: Emitter<T>) {

    }
}
