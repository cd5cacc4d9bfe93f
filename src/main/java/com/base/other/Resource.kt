package com.base.other

/**
 * A call's state for a LiveData: success (tagged by who set it, with the caller's extra) or failure.
 */
sealed class Resource<out T> {
    data class Success<out T>(val tag: String?, val extra: HashMap<String, Any>? = null) : Resource<T>()

    data class Failure(
        val code: Int?,
        val message: String?,
        val throwable: Throwable?,
        val extra: HashMap<String, Any>? = null
    ) : Resource<Nothing>()
}
