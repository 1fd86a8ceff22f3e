/*
 * Sizes an ImageView to a given width with a 4:3 shape, then loads a path into it with Glide bound
 * to the fragment. Paths containing .gif take a separate Glide call chain.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide

object SimpleDraweeViewUtil {

    fun startPlay(
        fragment: Fragment,
        view: View,
        imageView: ImageView,
        imagePath: String?,
        viewWidth: Int
    ) {
        // A null or empty path returns before the layout is touched, so the view keeps its size.
        if (imagePath.isNullOrEmpty()) return
        val layoutParams = imageView.layoutParams
        layoutParams.width = viewWidth
        // Integer division sets height to three quarters of width. A width of 400 gives 300, and a
        // width of 401 also gives 300.
        layoutParams.height = (layoutParams.width * 3) / 4
        if (imagePath.contains(".gif")) {
            Glide.with(fragment).asGif().load(imagePath).into(imageView)
        } else {
            Glide.with(fragment).load(imagePath).into(imageView)
        }
    }
}
