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

/** The pictures [load] shows while loading and when the source is missing. */
class ImageLoadOptions {
    internal var placeHolderResId = 0
    internal var fallbackResId = 0

    fun setPlaceHolderResId(id: Int) {
        placeHolderResId = id
    }

    fun setFallbackResId(id: Int) {
        fallbackResId = id
    }
}

/** Shows [source] (an address or a resource id) with the options the block sets. */
fun ImageView.load(source: Any?, block: ImageLoadOptions.() -> Unit = {}) {
    val options = ImageLoadOptions().apply(block)
    Glide.with(this).load(source).placeholder(options.placeHolderResId).fallback(options.fallbackResId).into(this)
}
