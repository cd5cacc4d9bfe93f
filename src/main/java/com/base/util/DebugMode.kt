/*
 * Reports whether the app is debuggable and lets a persisted flag force the release environment
 * even in a debuggable build.
 */
package com.base.util

import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.Utils

object DebugMode {
    private const val keyEnvironmentMode = "key_environment_mode"

    // 此属性不能用const修饰，无法确认为常量
    private var debugFlag = checkAppDebuggable()

    fun isDebuggable(): Boolean {
        return checkAppDebuggable()
    }

    fun isDebugEnabled(): Boolean {
        // For example, a debuggable build after setEnvironmentOverride(true) yields false.
        return debugFlag && !MmkvStore.getBoolean(keyEnvironmentMode)
    }

    /***设置是否将环境切换为正式
    @param isRelease true:表示将环境切换为正式
     */
    fun setEnvironmentOverride(isRelease: Boolean) {
        MmkvStore.putBoolean(keyEnvironmentMode, isRelease)
    }

    private fun checkAppDebuggable(): Boolean {
        return try {
            val appInfo = Utils.getApp().applicationInfo
            appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (err: Exception) {
            false
        }
    }


}
