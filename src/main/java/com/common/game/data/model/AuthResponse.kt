package com.common.game.data.model

/** The WeChat login answer: code 0 is success, data carries the access token. */
class AuthResponse(val code: Int = -1, val message: String? = null, val data: Data? = null) {
    class Data(val accessToken: String? = null)
}
