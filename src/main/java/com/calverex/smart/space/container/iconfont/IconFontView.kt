package com.calverex.smart.space.container.iconfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that draws the space icon font's glyphs (written from the slide lock page's binding). */
class IconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        IconFontManager.getTypeface(context)?.let { typeface = it }
    }
}
