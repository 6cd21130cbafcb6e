package app.emit

class EmitterNine : Emitter {
    override suspend fun emit(value: Any?) : Any? {
        // Ignores the value and always returns null.
        return null
    }
}
