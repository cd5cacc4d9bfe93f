/*
 * Caches the device IP address and refreshes it asynchronously, at most once every five minutes,
 * whenever it is read. A read returns the last stored value, which is empty until the first
 * callback arrives.
 */
package com.base.util

import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object IpAddressCache {
    private var lastUpdateTime: Long = 0

    var ipAddress: String = ""
        get() {
            refreshIpIfStale()
            return field
        }

    fun refreshIpIfStale() {
        val currentTime = System.currentTimeMillis()
        // abs also triggers a refresh if the clock moved backwards. The timestamp is set before
        // the async result arrives.
        if (abs(currentTime - lastUpdateTime) > TimeUnit.MINUTES.toMillis(5)) {
            NetworkUtils.getIPAddressAsync(true) { storeIpAddress(it) }
            lastUpdateTime = currentTime
        }
    }

    private fun storeIpAddress(address: String) {
        ipAddress = address
    }

    fun getValidIpAddress(): String {
        if (TextUtils.isEmpty(ipAddress)) {
            refreshIpIfStale()
        }
        return ipAddress
    }
}
