package com.common.game.data.model

/** The app update check's answer. */
class CheckUpdateData(val code: Int = -1, val message: String? = null)
