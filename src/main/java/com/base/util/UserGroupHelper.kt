/*
 * Places the device in an A/B group and in one of eight groups based on the last character of its
 * Android ID, and caches each result in memory. An empty ID is replaced by a random UUID, so such
 * a device can get a different group after each restart.
 */
package com.base.util

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import java.util.UUID

/**
 * 用户分组工具（AB 组 + 8 组，纯 Kotlin，无 Activity 依赖）
 */
object UserGroupHelper {

    /**
     * An empty string and -1 mean the group is not yet computed.
     */
    private var abGroupCache: String = ""
    private var eightGroupCache: Int = -1

    /**
     * AB 组划分
     * 逻辑：ANDROID_ID 末位字符的编码值为奇数为 A 组，偶数为 B 组
     */
    fun getAbUserType(context: Context): String {
        if (!TextUtils.isEmpty(abGroupCache)) return abGroupCache
        abGroupCache = if (isOddDeviceId(context)) "A" else "B"
        return abGroupCache
    }

    /** ANDROID_ID（或 UUID 随机值）末位字符编码值奇偶判断 */
    fun isOddDeviceId(context: Context): Boolean {
        return try {
            var deviceId: String = DeviceUtil.getAndroidId(context)
            if (TextUtils.isEmpty(deviceId)) deviceId = UUID.randomUUID().toString()
            val startIndex = (deviceId.length - 2).coerceAtLeast(0)
            // Only the last character's code decides: for an ID ending in "f" (code 102, even),
            // the result is false, which gives group B.
            val hex = deviceId.substring(startIndex).toCharArray()
            (hex.last().code % 2) != 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 8 组用户划分（按 ANDROID_ID 末位字符分组）
     */
    fun getEightUserType(context: Context): Int {
        if (eightGroupCache != -1) return eightGroupCache
        return try {
            var deviceId: String = DeviceUtil.getAndroidId(context)
            if (TextUtils.isEmpty(deviceId)) deviceId = UUID.randomUUID().toString()
            // charToGroup maps digits to their value and letters from 10 ignoring case, then takes
            // mod 8: '9' gives 1, 'f' (15) gives 7, and any other char gives 0.
            eightGroupCache = charToGroup(deviceId.last())
            eightGroupCache
        } catch (e: Exception) {
            LogUtils.e("8组用户分群解析错误")
            0
        }
    }

    /** 将字符映射到 0-7 数字分组 */
    private fun charToGroup(target: Char): Int = when (target) {
        in '0'..'9' -> (target - '0') % 8
        in 'a'..'z' -> (target - 'a' + 10) % 8
        in 'A'..'Z' -> (target - 'A' + 10) % 8
        else -> 0
    }
}
