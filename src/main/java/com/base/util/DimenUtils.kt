/*
 * Converts between px, dp and sp using the display metrics of a given context, which defaults to
 * the app context, and scales integers by a ratio. With a null context the dp conversions return
 * -1, while spToPx returns its input unchanged.
 */
package com.base.util

import android.content.Context
import android.util.TypedValue
import com.base.AppCore

object DimenUtils {
    /**
     * convert px to its equivalent dp
     */
    fun pxToDp(context: Context? = AppCore.getAppContext(), px: Float): Float {
        return if (context == null) {
            -1f
        } else {
            px / context.resources.displayMetrics.density
        }
    }

    /**
     * convert sp to its equivalent px
     */
    fun spToPx(context: Context? = AppCore.getAppContext(), sp: Float): Float {
        return context?.let {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.resources.displayMetrics
            )
        } ?: sp
    }

    /**
     * convert dp to its equivalent px
     */
    fun dpToPx(context: Context? = AppCore.getAppContext(), dp: Float): Float {
        return if (context == null) {
            -1f
        } else {
            dp * context.resources.displayMetrics.density
        }
    }

    fun pxToDpInt(context: Context? = AppCore.getAppContext(), px: Float): Int {
        return (pxToDp(context, px) + 0.5f).toInt()
    }

    fun dpToPxInt(context: Context? = AppCore.getAppContext(), dp: Float): Int {
        // Rounds half up for non-negative values: density 2.75 and 10 dp give 27.5, plus 0.5,
        // truncated to 28. A -1 null-context result becomes 0.
        return (dpToPx(context, dp) + 0.5f).toInt()
    }

    //获取屏幕的宽度
    fun getScreenWidth(context: Context? = AppCore.getAppContext()): Float {
        return context?.resources?.displayMetrics?.widthPixels?.toFloat() ?: -1f
    }

    //获取屏幕的高度
    fun getScreenHeight(context: Context? = AppCore.getAppContext()): Float {
        return context?.resources?.displayMetrics?.heightPixels?.toFloat() ?: -1f
    }

    fun scaleByRatio(number: Int, baseNumber: Int, baseValue: Int): Int {
        val ratioNum = number * 0.1
        val ratio = baseNumber * 0.1
        // The 0.1 factors cancel, giving baseValue * number / baseNumber truncated toward zero, so
        // 200, 400, 750 yields 375.
        return (baseValue * (ratioNum / ratio)).toInt()
    }

    fun scaleInverseRatio(number: Int, baseNumber: Int, baseValue: Int): Int {
        val ratioNum = number * 0.1
        val ratio = baseValue * 0.1
        // Computes baseNumber * number / baseValue, the inverse of scaleByRatio, so 375, 400, 750
        // yields 200.
        return (baseNumber * (ratioNum / ratio)).toInt()
    }
}
