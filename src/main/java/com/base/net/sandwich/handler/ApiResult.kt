/*
 * Lets a service function return ApiResult<T> instead of throwing. The factory matches return
 * types of the form Call<ApiResult<T>>, which is how Retrofit presents a suspend function's
 * result, and asks the converter to parse only T. ApiResultCall then runs the real call and turns
 * a 2xx with a body into ApiResultSuccess. A non-2xx status, an empty body or a thrown exception
 * becomes ApiResultFailure, and it is always delivered as a successful Response.
 */
package com.base.net.sandwich.handler

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The result of a suspend Retrofit call: the parsed body, or a failure that is never thrown.
 */
sealed class ApiResult<out T>

data class ApiResultSuccess<out T>(val data: T) : ApiResult<T>()

/** An HTTP error (code is its status, message its error body) or an exception (code -1). */
data class ApiResultFailure(val code: Int, val message: String?, val throwable: Throwable? = null) :
    ApiResult<Nothing>()

/**
 * Lets service functions return ApiResult<T>: adapts Retrofit's Call<ApiResult<T>>.
 */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories, so other return types keep
        // working.
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != ApiResult::class.java) return null
        // For ApiResult<User>, bodyType is User, and the Gson converter parses into that.
        val bodyType = getParameterUpperBound(0, resultType as ParameterizedType)
        return object : CallAdapter<Any, Call<ApiResult<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResult<Any>> = ApiResultCall(call)
        }
    }
}

private class ApiResultCall<T : Any>(private val delegate: Call<T>) : Call<ApiResult<T>> {
    private fun toResult(response: Response<T>): ApiResult<T> {
        val body = response.body()
        // A 2xx with no body, such as a 204, also becomes a failure carrying that status code.
        return if (response.isSuccessful && body != null) ApiResultSuccess(body)
        else ApiResultFailure(response.code(), response.errorBody()?.string() ?: response.message())
    }

    override fun enqueue(callback: Callback<ApiResult<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // The wrapped result goes to onResponse, so a suspend caller receives an ApiResult
                // rather than an exception.
                callback.onResponse(this@ApiResultCall, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A network or parse error gets code -1, and the exception is kept.
                callback.onResponse(this@ApiResultCall, Response.success(ApiResultFailure(-1, t.message, t)))
            }
        })
    }

    override fun execute(): Response<ApiResult<T>> = Response.success(
        try {
            toResult(delegate.execute())
        } catch (e: Exception) {
            ApiResultFailure(-1, e.message, e)
        }
    )

    /**
     * The clone wraps a clone of the delegate, so the copy keeps the ApiResult conversion; the
     * members below only forward.
     */
    override fun clone(): Call<ApiResult<T>> = ApiResultCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
