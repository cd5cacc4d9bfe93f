package com.common.game.data.model

/** The system config list's answer. */
class SystemConfigResponse(val code: Int = -1, val message: String? = null)
