package app.emit

/**
 * Its input is Emitter<*>, so the Long type argument does not constrain it.
 */
class LongTransformer : Transformer<Long> {
    override suspend fun transform(value: Emitter<*>): Any? = TODO()
}
