package app.emit

class ChainedTransformer : Transformer<Nothing?> {
    override suspend fun transform(value: Emitter<*>): Any? = TODO()

    /**
     * Must be assigned before first read, or reading throws UninitializedPropertyAccessException.
     */
    lateinit var transformers: Array<Transformer<*>>
    /**
     * Also lateinit, so it must be assigned before first read.
     */
    lateinit var transform: uc744ub9e4ub2e4ub9e4ub9e4ub2e4ub2e4ub9e4ub2e4.ubaa9ubaa9ub9e4uc744ub2e4uc744ub2e4ub9e4.ubaa9ub9e4uc744uc744ubaa9ub2e4ubaa9ub9e4.ubaa9ub9e4ub2e4ub2e4
}
