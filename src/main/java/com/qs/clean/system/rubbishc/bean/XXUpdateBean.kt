package com.qs.clean.system.rubbishc.bean

/**
 * A config entry: status 1 switches it on; configValue holds XXUpdateInfoBean as JSON text.
 */
data class XXUpdateBean(
    val configValue: String?,
    val status: Int?,
)
