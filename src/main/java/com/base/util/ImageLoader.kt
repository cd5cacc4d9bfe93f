/*
 * Loads a URL into an ImageView through Glide with a cross-fade, using one of two option sets that
 * differ only in scaling: fit-center or center-crop. Each public method builds its options and
 * passes them to loadInto, which first drops the request when the context is a destroyed Activity.
 */
package com.base.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 图片加载统一封装
 */
object ImageLoader {

    // ── 私有工具 ──────────────────────────────────────

    private fun loadInto(
        context: Context,
        url: String,
        options: RequestOptions,
        imageView: ImageView
    ) {
        // Glide.with throws for an Activity that is already destroyed, so a late call would crash
        // here instead of doing nothing.
        if (context is Activity && context.isDestroyed) return
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(imageView)
    }

    /**
     * RGB_565 decodes at two bytes per pixel instead of four, and DiskCacheStrategy.ALL keeps both
     * the source data and the scaled result on disk.
     */
    private fun fitCenterOptions(context: Context, placeholder: Int, error: Int): RequestOptions =
        RequestOptions()
            .fitCenter()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_RGB_565)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    private fun centerCropOptions(context: Context, placeholder: Int, error: Int): RequestOptions =
        RequestOptions()
            .centerCrop()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_RGB_565)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    // ── 公开 API ──────────────────────────────────────

    /** FitCenter 方式加载（图片完整显示，留白） */
    fun loadFitCenter(context: Context, url: String, imageView: ImageView, resId: Int) {
        // The same resource serves as both the placeholder and the error image.
        loadInto(context, url, fitCenterOptions(context, resId, resId), imageView)
    }

    /** CenterCrop 方式加载（裁剪填满） */
    fun loadCenterCrop(context: Context, url: String, imageView: ImageView, resId: Int) {
        loadInto(context, url, centerCropOptions(context, resId, resId), imageView)
    }
}
