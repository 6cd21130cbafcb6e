package com.qs.clean.system.rubbishc.bean

data class XXFeedBackBean(
    val content: String,
    val contact: String,
    val appSource: String = "xtljqlds",
)
