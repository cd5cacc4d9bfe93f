package com.base.ext

import android.content.res.Resources

object DimensionExt {
    /** dp to px with the display's density, rounded. */
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
