/*
 * Pins one line and installs uniform auto-sizing at construction; the text size set by the layout
 * becomes the largest size.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/** A text that shrinks (down to 8 sp) to fit its width. */
class AutoSizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 1
        val minPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics
        ).toInt()
        // The library rejects a maximum not above the minimum, hence the one-pixel floor; sizes
        // step by 1 px.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, minPx, textSize.toInt().coerceAtLeast(minPx + 1), 1, TypedValue.COMPLEX_UNIT_PX
        )
    }
}
