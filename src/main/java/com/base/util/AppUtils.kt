/*
 * Wraps PackageManager lookups and activity starts so callers can query installed packages and
 * launch or install apps. The query methods return null or false instead of throwing when the
 * package is missing or the lookup fails, and they print the stack trace. Installing goes from
 * installApkFromPath to installApk to startIntent. On the way, the SDK level decides whether the
 * APK is passed as a file Uri or a FileProvider Uri. The launch methods either start a package's
 * launch intent directly or pass it to a notifier.
 */
package com.base.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import java.io.File

object AppUtils {
    //获取应用版本名
    fun getVersionName(context: Context): String? {
        // Flags 0 ask only for the package's basic record; a NameNotFoundException falls through
        // to the null return.
        try {
            val packInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (packInfo != null) {
                return packInfo.versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    //获取应用Launchable名称
    fun getAppLabel(context: Context?, packageName: String?): String? {
        // Null arguments return null before PackageManager is touched.
        if (context == null || packageName == null) {
            return null
        }
        try {
            val packageManager = context.packageManager
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)) as String
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }

    //获取应用icon
    fun getAppIcon(context: Context?, packageName: String?): Drawable? {
        if (context == null || packageName == null) {
            return null
        }
        try {
            val pkgMgr = context.packageManager
            // loadIcon is given the same PackageManager, which resolves the icon from the
            // application info; any lookup failure gives null.
            return pkgMgr.getApplicationInfo(packageName, 0).loadIcon(pkgMgr)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }

    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        // A null or empty package name returns false without a lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false
        }
        // Installed means getPackageInfo returned a record; any exception leaves this null, so the
        // result is false.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return packageInfo != null
    }

    fun installApk(uri: Uri?, context: Context?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The APK MIME type is what makes the system package installer answer this VIEW intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on the data is a content Uri, and the installer can read it only through the
            // permission granted by the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startIntent(context!!, intent)
    }

    fun installApkFromPath(path: String?, context: Context?) {
        val file = File(path)
        // Below N a plain file Uri is used; from N on the Uri comes from FileProvider, and the
        // authority is the package name plus ".fvfileProvider".
        val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {//将File转换成Uri
            FileProvider.getUriForFile(context!!, context.packageName + ".fvfileProvider", file)
        }
        installApk(uri, context)
    }

    //启动app
    fun launchApp(context: Context, packageName: String?): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        // startIntent returns false only if startActivity throws.
        return startIntent(context, intent)
    }

    //启动app
    fun launchAppWithMessage(context: Context, packageName: String?): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        // The intent goes to the notifier instead of being started here, so the result is true
        // whatever happens.
        SystemMessageNotifier.showNotificationWithoutTask(context, intent)
        return true
    }

    fun startIntent(context: Context, intent: Intent?): Boolean {
        // Every exception from startActivity, such as a missing matching activity, is caught and
        // reported as false.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }
}
