/*
 * Transformer over nullable values holding a transformer array and a next node; neither is set by
 * the constructor.
 */
package app.emit

class ChainRouter : Transformer<Any?> {
    /**
     * Being lateinit, this array and next must be assigned before anything reads them, or the read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var transformers: Array<Transformer<*>>
    lateinit var next: Context2.Chain.Transformer.Node

    override suspend fun transform(emitter: Emitter<*>): Any? {
        TODO("Implement from template")
    }
}
