package com.base.net

import com.base.net.sandwich.handler.ApiResultCallAdapterFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AppUrls
import java.util.concurrent.TimeUnit

/**
 * The app's one Retrofit client: Gson bodies, ApiResult returns, base URL AppUrls.getBaseUrl().
 * The system property "app.baseUrl", when set, sends every request to its scheme, host and port
 * (the absolute URLs of ApiService included).
 */
object NetClient {
    const val BASE_URL_SETTING = "app.baseUrl"

    private val retrofit: Retrofit by lazy {
        val okHttp = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain -> chain.proceed(redirect(chain.request())) })
            .build()
        Retrofit.Builder()
            .baseUrl(AppUrls.getBaseUrl())
            .client(okHttp)
            .addCallAdapterFactory(ApiResultCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun redirect(request: okhttp3.Request): okhttp3.Request {
        val target = System.getProperty(BASE_URL_SETTING)?.toHttpUrlOrNull() ?: return request
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return request.newBuilder().url(url).build()
    }

    fun client(): NetClient = this

    fun retrofit(): Retrofit = retrofit
}
