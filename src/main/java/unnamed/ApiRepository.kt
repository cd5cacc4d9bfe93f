/*
 * Wraps the ApiService Retrofit proxy with one suspend method per backend call. Most methods build
 * the request body from RequestHeaderBuilder.buildParams() plus their own fields. The login and
 * ad-statistics calls check DebugMode on each call to pick the test or production endpoint, so
 * switching it affects the next request without a new repository.
 */
package unnamed

import com.common.game.data.model.AuthResponse
import com.common.game.data.model.CheckUpdateData
import com.common.game.data.model.CommonFilterResponse
import com.common.game.data.model.ResponseData
import com.common.game.data.model.ShieldConfigResponse
import com.common.game.data.model.SystemConfigResponse
import com.base.net.NetClient
import com.base.net.sandwich.handler.ApiResult
import com.base.util.DebugMode
import com.base.util.RequestHeaderBuilder
import com.google.gson.JsonObject

class ApiRepository {
    /**
     * Created once per repository instance from the shared NetClient, so NetClient must already be
     * configured when the repository is constructed.
     */
    private val apiHelper = NetClient.client().retrofit().create(ApiService::class.java)

    /**
     * Like getShieldConfig and checkUpdate, this relies on the interface's default body argument,
     * which builds a fresh common parameter object on each call.
     */
    suspend fun setDeviceInfo(): ApiResult<ResponseData> = apiHelper.postSetDeviceInfo()

    suspend fun getShieldConfig(): ApiResult<ShieldConfigResponse> = apiHelper.postShieldConfig()

    suspend fun weChatLogin(
        unionId: String,
        nickname: String,
        appOpenid: String,
        gender: String,
        avatarUrl: String
    ): ApiResult<AuthResponse> {
        val body = RequestHeaderBuilder.buildParams()
        body.addProperty("unionId", unionId)
        body.addProperty("nickname", nickname)
        body.addProperty("appOpenid", appOpenid)
        body.addProperty("gender", gender)
        body.addProperty("avatarUrl", avatarUrl)
       return if (DebugMode.isDebugEnabled()) {
            apiHelper.weChatLoginTest(body)
        }else{
           apiHelper.weChatLogin(body)
       }

    }

    suspend fun reportEcpm(ecpm: Double): ApiResult<ResponseData> {
        val body = RequestHeaderBuilder.buildParams()
        body.addProperty("ecpm", ecpm)
        // The type field is fixed at 1 for this report.
        body.addProperty("type", 1)

        return if (DebugMode.isDebugEnabled()) {
            apiHelper.testWatchAdStat(body)
        } else {
            apiHelper.watchAdStat(body)
        }
    }

    suspend fun reportOpenScreenEcpm(ecpm: Double): ApiResult<ResponseData> {
        val body = RequestHeaderBuilder.buildParams()
        body.addProperty("ecpm", ecpm)
        
        return apiHelper.postOpenScreenEcpm(body)
    }

    suspend fun submitFeedback(content: String, contact: String?): ApiResult<ResponseData> {
        val body = RequestHeaderBuilder.buildParams()
        body.addProperty("content", content)
        // Gson adds a null contact as a JSON null, so the key is still present in the body.
        body.addProperty("contact", contact)

        return apiHelper.postFeedback(body)
    }

    suspend fun checkUpdate(): ApiResult<CheckUpdateData> = apiHelper.checkUpdate()

    /**
     * The provider runs once per call and its result is the whole body; no common parameters are
     * added here.
     */
    suspend fun getSystemConfig(bodyProvider: () -> JsonObject): ApiResult<SystemConfigResponse> =
        apiHelper.postSystemConfig(bodyProvider.invoke())

    suspend fun updatePushStatus(pushStatus: Int): ApiResult<ResponseData> {
        val body = RequestHeaderBuilder.buildParams()
        body.addProperty("pushStatus", pushStatus)

        return apiHelper.postUpdatePushStatus(body)
    }

    suspend fun getCommonFilter(type: Int): ApiResult<CommonFilterResponse> {
        val body = RequestHeaderBuilder.buildParams()
        body.addProperty("type", type)

        return apiHelper.postCommonFilter(body)
    }
}
