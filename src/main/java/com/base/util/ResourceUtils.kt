/*
 * Reads strings, colors, bitmaps, drawables and dimensions through the app context from AppCore,
 * so callers need no Context. It also copies text to the clipboard of a given context.
 */
package com.base.util

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.base.AppCore

object ResourceUtils {
    fun getStringArray(id: Int): Array<String> =
        AppCore.getAppContext().resources.getStringArray(id)

    /**
     * formatArgs are spread into getString, so the resource's placeholders are filled in order.
     */
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String =
        AppCore.getAppContext().resources.getString(resId, *formatArgs)

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppCore.getAppContext(), id)

    fun decodeBitmap(resId: Int): Bitmap =
        BitmapFactory.decodeResource(AppCore.getAppContext().resources, resId)

    /**
     * Throws NullPointerException through !! if ContextCompat returns no drawable for the id.
     */
    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(AppCore.context(), id)!!

    fun getDimensionPixelSize(id: Int): Int =
        AppCore.getAppContext().resources.getDimensionPixelSize(id)

    fun copyToClipboard(context: Context, text: String) {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(text)
    }
}
