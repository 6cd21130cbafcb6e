/*
 * Builds ten million discarded Request objects, then emits true and returns the reply cast to
 * Int?.
 */
package app.emit

class Request : ActivityHelper<Int> {

    override suspend fun handle(
        emitter: Emitter<Any?>,
    ): Int? {

        println(" request start")
        for (i in 1..10000000) {
            Request()
        }
        println(" request end")

        // A null reply passes the cast, but any non-null reply that is not an Int throws
        // ClassCastException.
        return emitter.emit(true) as Int?
    }
}
