package app.emit

class ActivityHelperThree : ActivityHelper<Any> {

    lateinit var helpers: Array<ActivityHelper<*>>

    lateinit var callback: suspend (Any?) -> Any

    override suspend fun handle(
        emitter: Emitter<Any?>
    ): Any? {

        helpers.apply {
            // Helpers and callback must be set first; helpers needs two or more entries.
            this[0].handle(object : Emitter<Any?> {
                // Each value from the first helper runs the second helper once, and its result is
                // returned to the first.
                override suspend fun emit(value: Any?): Any? {
                    // values from the first helper are handed on to the second one,
                    // whose emitter passes them to the callback
                    return get(1).handle(object : Emitter<Any?> {
                        override suspend fun emit(value: Any?): Any {
                            return callback.invoke(value)
                        }
                    })
                }
            })
        }

        // Null is returned whatever the helpers return.
        return null
    }
}
