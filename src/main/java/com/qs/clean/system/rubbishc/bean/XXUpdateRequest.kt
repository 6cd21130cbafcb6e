package com.qs.clean.system.rubbishc.bean

class XXUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
