package app.emit

class Token : Emitter {
    override suspend fun emit(
        value: Any?
    ): Any? {
        TODO()
    }
}
