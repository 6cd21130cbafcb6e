package app.emit

class CompositeTransformer : Transformer<Nothing?> {
    override suspend fun transform(value: Emitter<*>): Any? = TODO()

    /**
     * Must be assigned before first read, or reading throws UninitializedPropertyAccessException.
     */
    lateinit var transformers: Array<Transformer<*>>
    /**
     * Star-projected, so it cannot be invoked with arguments without a cast.
     */
    lateinit var transformer: Function2<*, *, *>
}
