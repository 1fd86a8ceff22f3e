package com.calverex.smart.space.container.ext

import android.widget.TextView
import com.calverex.smart.space.container.iconfont.IconFontManager

/** A glyph's hex code (such as "2744") as the text that draws it. */
fun encode(unicode: String): String = String(Character.toChars(unicode.toInt(16)))

/** Shows the space icon font's glyph of this name (none for an unknown name). */
fun TextView.setSpaceIconFont(icon: String?) {
    IconFontManager.getTypeface(context)?.let { typeface = it }
    text = IconFontManager.getIcon(context, icon).orEmpty()
}
