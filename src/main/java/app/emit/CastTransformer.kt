package app.emit

/**
 * The star projection lets transform take an emitter of any type argument.
 */
class CastTransformer : Transformer<Nothing?> {
    override suspend fun transform(value: Emitter<*>): Any? = TODO()
}
