/*
 * Static helpers load an image url into an ImageView through the Glide package's request chain.
 * Each one checks the url with TextUtils.isEmpty first, so a null or empty url skips the url
 * request. The two crop loaders then set the view's drawable to null, while the fit-center loader
 * hands the placeholder resource to the chain in place of the url.
 */
package com.calverex.smart.message.base.image

import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object MessageGlideHelper {

    @JvmStatic
    fun loadUrlCenterCrop(view: ImageView, url: String?) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
            return
        }
        Glide.with(view)
            .load(url)
            .centerCrop()
            .into(view)
    }

    @JvmStatic
    fun loadUrlCenterCropRounded(view: ImageView, url: String?, @DimenRes cornerDimenRes: Int) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
            return
        }
        // Converts the dimen resource to whole pixels, so a 4dp corner becomes 12px on a
        // 3x-density screen.
        val radiusPx = view.context.resources.getDimensionPixelSize(cornerDimenRes)
        // center crop followed by rounded corners
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCorners(radiusPx)
        )
        Glide.with(view)
            .load(url)
            .apply(RequestOptions().transform(transformation))
            .into(view)
    }

    @JvmStatic
    fun loadUrlFitCenterPlaceholder(view: ImageView, url: String?, @DrawableRes placeholderRes: Int) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(view)
                .load(placeholderRes)
                .fitCenter()
                .into(view)
            return
        }
        Glide.with(view)
            .load(url)
            .fitCenter()
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .into(view)
    }
}
