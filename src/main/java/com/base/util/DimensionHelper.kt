package com.base.util

import android.content.Context
import com.base.ext.DimensionExt
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Thin wrappers: each result comes straight from QMUIDisplayHelper or DimensionExt with no further
 * checks or defaults.
 */
object DimensionHelper {

    /**
     * return 状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        return QMUIDisplayHelper.getStatusBarHeight(context)
    }

    /**
     * 虚拟导航键的高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        return QMUIDisplayHelper.getNavMenuHeight(context)
    }

    /**
    dp2px
     */
    fun dp2px(context: Context, dpValue: Int): Int {
        // Converts through DimensionExt alone; the context argument is not passed on.
        return DimensionExt.dp2px(dpValue)
    }

    /**
     * dp转为px
     *
     * @param context
     * @param dpValue dp值
     * @return px值
     */
    fun toScreenPixels(context: Context, dpValue: Int): Int {
        return QMUIDisplayHelper.dp2px(context, dpValue)
    }

    /**
     * sp转为px
     *
     * @param context
     * @param sp
     */
    fun getScaledPixels(context: Context, sp: Int): Int {
        return QMUIDisplayHelper.sp2px(context, sp)
    }

    fun getScaledSize(context: Context, px: Int): Int {
        return QMUIDisplayHelper.px2sp(context, px)
    }

    /**
     * 获取屏幕密度 dpi
     */
    fun getScreenDensityDpi(context: Context): Int {
        return QMUIDisplayHelper.getDisplayMetrics(context).densityDpi
    }
}
