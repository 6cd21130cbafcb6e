package app.emit

class Emitter2 : Emitter<Any?> {
    /**
     * Always returns null, whatever value is passed, null included.
     */
    override suspend fun emit(value: Any?): Any? {
        return null
    }
}
