/*
 * Exposes a transformer array and a Simple spec as Java fields; emit returns null for every input.
 */
package app.emit

import core.Context2.Symbol
import core.Holder

class Tokenizer : Transformer {
    @JvmField
    var transformers: Array<Transformer?>? = null

    @JvmField
    var spec: Holder.Spec.Simple? = null

    override fun emit(emitter: Emitter<*>, symbol: Symbol?): Any? {
        return null
    }
}
