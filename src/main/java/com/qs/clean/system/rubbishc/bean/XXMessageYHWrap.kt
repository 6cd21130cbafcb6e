package com.qs.clean.system.rubbishc.bean

/**
 * An EventBus message between screens.
 */
class XXMessageYHWrap private constructor(val message: String) {
    companion object {
        fun getInstance(message: String): XXMessageYHWrap = XXMessageYHWrap(message)
    }
}
