/*
 * Finds the name of the current process and caches it in processName, so later calls return the
 * cached value without another lookup. isMainProcess compares that name with the package name.
 */
package com.base.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * 获取进程名称的工具
 */
object ProcessUtils {
    var processName: String = ""

    fun resolveProcessName(context: Context): String {
        if (processName.isNotEmpty()) return processName
        // This value is cached, but the running-process scan below still runs, and a matching
        // entry overwrites it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName()
        }
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list falls back to the reflective lookup. If no entry matches this pid,
        // the method returns an empty string.
        val processInfos = activityManager.runningAppProcesses ?: return readProcessNameReflectively()
        for (info in processInfos) {
            if (info.pid == pid) {
                processName = info.processName
                return info.processName
            }
        }
        return ""
    }

    fun isMainProcess(context: Context): Boolean {
        return resolveProcessName(context) == context.packageName
    }

    /**
     * 借助反射获取进程名
     */
    @SuppressLint("PrivateApi")
    fun readProcessNameReflectively(): String {
        // Cleared first so that any failure in the reflective call, which is swallowed, yields an
        // empty string.
        processName = ""
        try {
            val clazz = Class.forName(
                "android.app.ActivityThread", false,
                Application::class.java.classLoader
            )
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val result = method.invoke(null)
            if (result is String) {
                processName = result
            }
        } catch (e: Throwable) {
        }
        return processName
    }

}
