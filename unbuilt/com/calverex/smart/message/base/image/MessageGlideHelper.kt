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
import com.bumptech.glide.b_2
import f9.c_2
import o9.i_2
import o9.u_2
import x9.g_2

object MessageGlideHelper {

    @JvmStatic
    fun loadUrlCenterCrop(view: ImageView, url: String?) {
        if (TextUtils.isEmpty(url)) {
            b_2.f(view).d(view)
            view.setImageDrawable(null)
            return
        }
        b_2.f(view)
            .j(url)
            .c()
            .O(view)
    }

    @JvmStatic
    fun loadUrlCenterCropRounded(view: ImageView, url: String?, @DimenRes cornerDimenRes: Int) {
        if (TextUtils.isEmpty(url)) {
            b_2.f(view).d(view)
            view.setImageDrawable(null)
            return
        }
        // Converts the dimen resource to whole pixels, so a 4dp corner becomes 12px on a
        // 3x-density screen.
        val radiusPx = view.context.resources.getDimensionPixelSize(cornerDimenRes)
        // center crop followed by rounded corners
        val transformation = c_2(
            i_2(),
            u_2(radiusPx)
        )
        b_2.f(view)
            .j(url)
            .a(g_2().E(transformation, true))
            .O(view)
    }

    @JvmStatic
    fun loadUrlFitCenterPlaceholder(view: ImageView, url: String?, @DrawableRes placeholderRes: Int) {
        if (TextUtils.isEmpty(url)) {
            b_2.f(view)
                .h(placeholderRes)
                .m()
                .O(view)
            return
        }
        b_2.f(view)
            .j(url)
            .m()
            .r(placeholderRes)
            .i(placeholderRes)
            .O(view)
    }
}
