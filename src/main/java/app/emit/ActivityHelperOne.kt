/*
 * Helper whose handle ignores its emitter and always returns null.
 */
package app.emit

class ActivityHelperOne : ActivityHelper<Any?> {

    override suspend fun handle(
        emitter: Emitter<Any?>
    ): Any? {

        return null
    }
}
