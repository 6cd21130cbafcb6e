package com.qs.clean.system.rubbishc.config

object AppFlags {
    var flag = false
}
