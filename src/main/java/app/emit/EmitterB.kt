/*
 * Int emitter whose emit returns at once, ignoring every value.
 */
package app.emit

internal class EmitterB : Emitter<Int> {
    override suspend fun emit(value: Int) {

    }
}
