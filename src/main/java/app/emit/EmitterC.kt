/*
 * Transformer whose transform returns at once; it never reads its lateinit fields.
 */
package app.emit

internal class EmitterC : Transformer {
    lateinit var transformers: Array<Transformer>
    lateinit var callback: Function2<Any?, Any?, Any?>

    override suspend fun <T> transform(emitter: Emitter<T>) {

    }
}
