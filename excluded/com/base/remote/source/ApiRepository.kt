/*
 * Wraps a Retrofit-created CommonApi. fetchResult returns the request result unchanged and, only
 * on ApiResultSuccess, stores the current epoch milliseconds in MmkvStore under
 * key_upload_gt_time.
 */
package com.base.remote.source

import com.base.net.NetClient
import com.base.net.sandwich.handler.ApiResult.ApiResultSuccess
import com.base.util.MmkvStore
import unnamed.CommonApi

class ApiRepository {
    private val api = NetClient.instance.getRetrofit().create(CommonApi::class.java)

    // 请求成功后记录上传时间
    suspend fun fetchResult() = api.request().apply {
        if (this is ApiResultSuccess) {
            MmkvStore.putLong("key_upload_gt_time", System.currentTimeMillis())
        }
    }

}
