/*
 * Applies a highlight with two spans, colour and bold, over one range; null text shows as empty.
 */
package com.calverex.smart.activator.ui.kit.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A title whose highlighted part (the first place it appears in the text) is shown bold in the accent colour. */
class EPromotionTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setProtectTxt(text: String?, highlight: String?) {
        val whole = text.orEmpty()
        // -1 stands for no highlight and for no match alike, so both show the plain text.
        val start = if (highlight.isNullOrEmpty()) -1 else whole.indexOf(highlight)
        if (start < 0) {
            setText(whole)
            return
        }
        // highlight is non-null here because start is -1 otherwise; e.g. text "Save 20% now",
        // highlight "20%" gives start 5, end 8.
        val end = start + highlight!!.length
        val spannable = SpannableString(whole)
        // Exclusive ends keep text inserted at either edge out of the style.
        spannable.setSpan(ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(spannable)
    }

    private companion object {
        const val HIGHLIGHT_COLOR = 0xFF1E88E5.toInt()
    }
}
