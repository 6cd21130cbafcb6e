/*
 * Prints start and end around a ten-million-step empty loop, then emits Unit once and returns
 * null.
 */
package app.emit

class DeleteUserDialog : ActivityHelper<Any?> {

    override suspend fun handle(
        emitter: Emitter<Any?>
    ): Any? {

        println(" delete user start")
        for (i in 1..10000000) {/* block */}
        println(" delete user end")

        emitter.emit(Unit)

        return null
    }
}
