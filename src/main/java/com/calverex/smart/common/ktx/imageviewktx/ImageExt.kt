/*
 * Image helpers: an image view shows the picture at the url, or the placeholder while it loads
 * and when there is none.
 */
package com.calverex.smart.common.ktx.imageviewktx

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String?, placeholder: Int) {
    if (url.isNullOrEmpty()) {
        setImageResource(placeholder)
    } else {
        Glide.with(this).load(url).placeholder(placeholder).into(this)
    }
}
