/*
 * Helper whose handle returns null and never calls its emitter.
 */
package app.emit

class EmptyActivityHelper : ActivityHelper<Any?> {

    override suspend fun handle(
        emitter: Emitter<Any?>
    ): Any? {

        return null
    }
}
