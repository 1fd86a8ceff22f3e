@file:JvmName("Iconfonts")

package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView

/** Shows the icon [key] of the icon font [style] in the text view; nothing when the style lacks it. */
fun TextView.setIconfont(style: String?, key: String) {
    val manager = TypefaceManager.instance(context)
    val value = manager.getIconfontValue(style, key) ?: return
    manager.getTypeface(style)?.let { typeface = it }
    text = value
}

@JvmName("setIconfontOf")
fun setIconfont(view: TextView?, style: String?, key: String) {
    view?.setIconfont(style, key)
}
