package com.qs.clean.system.rubbishc.bean

/**
 * The reply of the games search; no screen reads its fields.
 */
class GamesBean
