/*
 * Runs the second helper and hands each value it emits to the callback, then returns null.
 */
package app.emit

class ActivityHelperTwo : ActivityHelper<Any> {

    lateinit var helpers: Array<ActivityHelper<*>>

    lateinit var callback: (Any?) -> Any

    override suspend fun handle(
        emitter: Emitter<Any?>
    ): Any? {

        // Both lateinit fields must be assigned first, and helpers needs at least two entries.
        helpers[1].handle(object : Emitter<Any?> {
            override suspend fun emit(value: Any?): Any {
                return callback.invoke(value)
            }
        })

        return null
    }
}
