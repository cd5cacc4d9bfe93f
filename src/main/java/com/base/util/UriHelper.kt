/*
 * Builds Uris for app resources and local files, and checks whether a string is an http(s) URL.
 */
package com.base.util

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.base.AppCore
import java.io.File

/**
 * Uri 构建工具（纯 Kotlin，无 Activity 依赖）
 */
object UriHelper {

    /**
     * 构建资源文件 Uri
     * @param resPath 如 "drawable/icon_logo"
     */
    fun getResourceUri(resPath: String): Uri =
        Uri.parse("android.resource://" + AppCore.getAppContext().packageName + "/" + resPath)

    /**
     * 构建本地文件 Uri（兼容 N 及以上 FileProvider）
     */
    fun getFileUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = AppCore.context().packageName + ".UtilCore.FileProvider"
            FileProvider.getUriForFile(AppCore.context(), authority, file)
        } else {
            Uri.fromFile(file)
        }
    }

    fun isHttpUrl(url: String?): Boolean {
        if (url == null) return false
        return url.startsWith("http://") || url.startsWith("https://")
    }
}
