/*
 * A transformer whose emit returns null whatever emitter or symbol it receives.
 */
package app.emit

import core.Context2.Symbol

class Sink : Transformer {
    override fun emit(emitter: Emitter<*>, symbol: Symbol?): Any? {
        return null
    }
}
