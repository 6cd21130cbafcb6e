package app.emit

class EmitterOne : Emitter {
    override suspend fun emit(
        value: Any?
    ): Any? {
        TODO()
    }
}
