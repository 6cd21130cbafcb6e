/*
 * Transformer over nullable values that pairs a transformer array with a fallback; both are
 * lateinit and have to be assigned after construction.
 */
package app.emit

class FallbackChain : Transformer<Any?> {
    lateinit var transformers: Array<Transformer<*>>
    /**
     * Reading this or transformers before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fallback: Context2.Chain.Transformer.Fallback

    override suspend fun transform(emitter: Emitter<*>): Any? {
        TODO("Implement from template")
    }
}
