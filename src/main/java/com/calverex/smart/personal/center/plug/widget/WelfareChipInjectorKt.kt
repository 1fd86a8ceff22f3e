/*
 * Binds the chip icon: a non-empty URL loads through Glide with the fallback drawable as
 * placeholder and error image, otherwise the fallback is set directly.
 */
package com.calverex.smart.personal.center.plug.widget

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.calverex.smart.personal.center.plug.R

/**
 * Only reloads the icon when the URL actually changes. The tag holds the
 * last-applied URL.
 */
fun ImageView.bindWelfareChipIcon(iconUrl: String?, iconFallbackRes: Int) {
    // Null and empty URLs give the same key, so switching between them is skipped as unchanged.
    val key = iconUrl.orEmpty()
    if (getTag(R.id.welfare_chip_icon_url) == key) return
    setTag(R.id.welfare_chip_icon_url, key)
    if (!iconUrl.isNullOrEmpty()) {
        Glide.with(this).load(iconUrl).placeholder(iconFallbackRes).error(iconFallbackRes).into(this)
    } else {
        setImageResource(iconFallbackRes)
    }
}
