/*
 * Transformer whose transform returns at once without calling the emitter.
 */
package app.emit

internal class EmitterD : Transformer {
    override suspend fun <T> transform(emitter: Emitter<T>) {

    }
}
