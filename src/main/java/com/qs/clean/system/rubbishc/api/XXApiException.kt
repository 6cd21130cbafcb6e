package com.qs.clean.system.rubbishc.api

/**

接口异常

 */
class XXApiException(var code: Int, override var message: String) : RuntimeException()
