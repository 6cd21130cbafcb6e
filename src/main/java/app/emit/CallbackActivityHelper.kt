/*
 * Helper carrying lateinit helpers and a suspend callback; handle returns null without emitting
 * anything.
 */
package app.emit

class CallbackActivityHelper : ActivityHelper<Any> {

    lateinit var helpers: Array<ActivityHelper<*>>

    lateinit var callback: suspend (Any?) -> Any

    override suspend fun handle(
        emitter: Emitter<Any?>
    ): Any? {

        return null
    }
}
