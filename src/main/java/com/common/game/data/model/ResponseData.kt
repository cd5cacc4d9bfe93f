package com.common.game.data.model

/** An answer with no data: code 0 is success. */
class ResponseData(val code: Int = -1, val message: String? = null)
