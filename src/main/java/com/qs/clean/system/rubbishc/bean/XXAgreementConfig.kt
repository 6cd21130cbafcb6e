package com.qs.clean.system.rubbishc.bean

/**
 * One agreement page: protocolType 1 privacy, 2 user, 7 SDK list, 8 detailed list.
 */
data class XXAgreementConfig(
    val protocolType: Int?,
    val protocolUrl: String?,
)
