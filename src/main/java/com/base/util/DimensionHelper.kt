package com.base.util

import android.content.Context
import com.base.ext.DimensionExt
import com.qmuiteam.qmui.util.new_

/**
 * Thin wrappers: each result comes straight from new_ or DimensionExt with no further checks or
 * defaults.
 */
object DimensionHelper {

    /**
     * return 状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        return new_.int__3(context)
    }

    /**
     * 虚拟导航键的高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        return new_.new__2(context)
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
        return new_.for__4(context, dpValue)
    }

    /**
     * sp转为px
     *
     * @param context
     * @param px
     */
    fun getScaledPixels(context: Context, px: Int): Int {
        return new_.if__7(context, px)
    }

    fun getScaledSize(context: Context, px: Int): Int {
        return new_.int__4(context, px)
    }

    /**
     * 获取屏幕密度 dpi
     */
    fun getScreenDensityDpi(context: Context): Int {
        return new_.goto__2(context)
    }
}
