/*
 * Reads device facts straight from system settings, the default locale and Build. Nothing is
 * cached, so each call reads afresh.
 */
package com.base.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale

object DeviceUtil {
    /** "" when the device gives none. */
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getSystemLanguage(): String = Locale.getDefault().language

    /** Width*height in px. */
    fun getPhoneResolution(context: Context): String {
        val metrics = context.resources.displayMetrics
        // A 1080 by 2400 screen gives "1080*2400".
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    fun getSystemModel(): String = Build.MODEL

    fun getDeviceBrand(): String = Build.BRAND
}
