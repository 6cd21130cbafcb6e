package com.qs.clean.system.rubbishc.bean

data class XXUpdateInfoBean(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: Boolean?,
)
