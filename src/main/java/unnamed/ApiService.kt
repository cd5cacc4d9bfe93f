/*
 * Declares the backend endpoints as a Retrofit interface whose suspend methods all take a JSON
 * body and return an ApiResult. Four methods carry absolute URLs, which Retrofit uses as given.
 * The rest are paths starting with a slash, resolved against the host of the base URL of the
 * Retrofit instance that creates the proxy.
 */
package unnamed

import com.common.game.data.model.AuthResponse
import com.common.game.data.model.CheckUpdateData
import com.common.game.data.model.CommonFilterResponse
import com.common.game.data.model.ResponseData
import com.common.game.data.model.ShieldConfigResponse
import com.common.game.data.model.SystemConfigResponse
import com.base.net.sandwich.handler.ApiResult
import com.base.util.RequestHeaderBuilder
import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    /**
     * The test and production variants are separate methods, and the caller picks one. The same
     * strings are repeated as literals in AppUrls, so a change must be made in both places.
     */
    @POST("https://gateway.backend.example/cdhunt-account/api/user/login/weChat")
    suspend fun weChatLogin(@Body body: JsonObject): ApiResult<AuthResponse>

    @POST("https://test.backend.example/cdhunt-account/api/user/login/weChat")
    suspend fun weChatLoginTest(@Body body: JsonObject): ApiResult<AuthResponse>

    @POST("https://gateway.backend.example/amuse-account/api/watchAdVideo/adStat")
    suspend fun watchAdStat(@Body body: JsonObject): ApiResult<ResponseData>
    @POST("https://test.backend.example/amuse-account/api/watchAdVideo/adStat")
    suspend fun testWatchAdStat(@Body body: JsonObject): ApiResult<ResponseData>

    @POST("/callshow-account/api/user/openScreenECPM")
    suspend fun postOpenScreenEcpm(@Body body: JsonObject): ApiResult<ResponseData>

    @POST("/callshow-account/api/user/feedback")
    suspend fun postFeedback(@Body body: JsonObject): ApiResult<ResponseData>

    @POST("/callshow-account/api/sys/app/update")
    suspend fun checkUpdate(@Body body: JsonObject = RequestHeaderBuilder.buildParams()): ApiResult<CheckUpdateData>

    @POST("/callshow-account/api/user/middleGround/setDeviceInfo")
    suspend fun postSetDeviceInfo(@Body body: JsonObject = RequestHeaderBuilder.buildParams()): ApiResult<ResponseData>

    @POST("/callshow-account/api/feature/shieldConfig")
    suspend fun postShieldConfig(@Body body: JsonObject = RequestHeaderBuilder.buildParams()): ApiResult<ShieldConfigResponse>

    @POST("/callshow-account/api/sys/confList")
    suspend fun postSystemConfig(@Body body: JsonObject): ApiResult<SystemConfigResponse>

    @POST("/callshow-account/api/user/updatePushStatus")
    suspend fun postUpdatePushStatus(@Body body: JsonObject): ApiResult<ResponseData>

    @POST("/callshow-account/api/common_filter")
    suspend fun postCommonFilter(@Body body: JsonObject): ApiResult<CommonFilterResponse>
}
