package com.common.game.data.repository

import com.base.net.sandwich.handler.ApiResult
import com.base.net.sandwich.handler.ApiResultSuccess
import kotlinx.coroutines.flow.flow
import unnamed.ApiRepository

/**
 * The app's server calls for its view models and the start page, over ApiRepository. Each flow
 * emits one value: the answer's data, or null when the call failed.
 */
class GameRepository {
    private val api = ApiRepository()

    suspend fun postSetDeviceInfo() = api.setDeviceInfo()

    fun postBindWeChat(uid: String, nickname: String, openid: String, gender: String, iconUrl: String) =
        flow { emit(api.weChatLogin(uid, nickname, openid, gender, iconUrl).dataOrNull()) }

    fun getCommonFilter(type: Int) = flow { emit(api.getCommonFilter(type).dataOrNull()?.data) }

    fun getShieldConfig() = flow { emit(api.getShieldConfig().dataOrNull()?.data) }

    suspend fun uploadVideoAdEcpm(ecpm: Double) = api.reportEcpm(ecpm)

    /** True when the server took the feedback (code 0). */
    fun postFeedback(content: String, contact: String) =
        flow { emit(api.submitFeedback(content, contact).dataOrNull()?.code == 0) }

    /** The splash ad's eCPM report. */
    fun reportOpenScreenEcpm(ecpm: Double) = flow { emit(api.reportOpenScreenEcpm(ecpm).dataOrNull()) }

    private fun <T> ApiResult<T>.dataOrNull(): T? = (this as? ApiResultSuccess<T>)?.data
}
