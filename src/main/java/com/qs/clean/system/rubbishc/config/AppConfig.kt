/*
 * Persists the agreement flag in the "app_config" preferences; each get and set goes straight to
 * storage, defaulting to false.
 */
package com.qs.clean.system.rubbishc.config

import com.qs.clean.system.rubbishc.util.SPUtils

object AppConfig {
    var agreementStatus: Boolean
        get() = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
        set(agreementStatus: Boolean) {
            SPUtils.getInstance("app_config").put("agreement_status", agreementStatus)
        }

}
