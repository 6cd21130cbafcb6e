package com.qs.clean.system.rubbishc.api

const val NEW_URL: Int = 2
const val ASTRO_FORTUNE_URL: Int = 3
/**
 * Only NEW_URL and ASTRO_FORTUNE_URL have a host; any other id throws. The system property
 * rubbishc.api.host, when set, points NEW_URL at another server.
 */
fun getHost(url: Int): String = when (url) {
    NEW_URL -> System.getProperty("rubbishc.api.host") ?: newUrl
    ASTRO_FORTUNE_URL -> BaseJiSuUrl
    else -> throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
}

const val IS_DEBUG: Boolean = false
const val THEME = "ntyy888"
/**
正式版
 */
const val newUrl = "https://app-api.cleanapp.example/"

/**
测试版
 */
const val debugUrl = "https://t-app-api.cleanapp.example/"

const val BaseJiSuUrl = "https://api.jisuapi.com/"
