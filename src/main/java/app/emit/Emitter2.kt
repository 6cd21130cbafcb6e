package app.emit

import core.Context2.Symbol

class Emitter2 : Emitter {
    /**
     * Always returns null, whatever value and symbol are passed, nulls included.
     */
    override fun emit(value: Any?, symbol: Symbol?): Any? {
        return null
    }
}
