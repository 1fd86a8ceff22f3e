/*
 * Static wrappers around Glide that tie an image request to an ImageView's lifecycle, each
 * applying a fixed set of request options. JvmStatic lets Java callers use them without INSTANCE.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GZLGlide {

    @JvmStatic
    fun clear(imageView: ImageView) {
        Glide.with(imageView).clear(imageView)
    }

    @JvmStatic
    fun load(imageView: ImageView, model: Any?) {
        // A null model returns early without clearing, so whatever the view already shows stays.
        if (model == null) return
        Glide.with(imageView)
            .load(model)
            .into(imageView)
    }

    @JvmStatic
    fun loadCenterCrop(imageView: ImageView, model: Any?) {
        if (model == null) return
        Glide.with(imageView)
            .load(model)
            .apply(RequestOptions.centerCropTransform())
            .into(imageView)
    }

    @JvmStatic
    fun loadRounded(
        imageView: ImageView,
        model: Any?,
        cornerDp: Float,
        placeholder: Int
    ) {
        if (model == null) return
        // Converts dp to pixels, rounded to the nearest pixel. For example, 5dp at density 2.75 is
        // 13.75 + 0.5 = 14.25, giving 14px.
        val roundingRadius = (cornerDp * imageView.resources.displayMetrics.density + 0.5f).toInt()
        Glide.with(imageView)
            .load(model)
            .dontAnimate()
            .apply(
                RequestOptions()
                    .placeholder(placeholder)
                    .transform(CenterCrop(), RoundedCorners(roundingRadius))
            )
            .into(imageView)
    }

    @JvmStatic
    fun loadCircle(
        imageView: ImageView,
        model: Any?,
        placeholder: Int
    ) {
        if (model == null) return
        Glide.with(imageView)
            .load(model)
            .apply(
                RequestOptions()
                    .placeholder(placeholder)
                    .transform(CircleCrop())
            )
            .into(imageView)
    }
}
