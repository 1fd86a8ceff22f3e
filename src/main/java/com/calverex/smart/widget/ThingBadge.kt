/*
 * The UI kit's badge: a container that marks the view it holds (such as the personal center's
 * settings entry), or a dot beside a row or an icon when it holds none. Given a text (a count, a
 * word such as an offer's), it draws the text on a red pill at its top end; in full display the
 * pill is as wide as the text, else the text is cut to the badge's own width.
 */
package com.calverex.smart.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.FrameLayout

class ThingBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 10 * resources.displayMetrics.scaledDensity
    }
    private val pillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE53935") }
    private var fullDisplay = false

    var text: CharSequence? = null
        set(value) {
            field = value
            setWillNotDraw(false)
            requestLayout()
            invalidate()
        }

    fun setFullDisplay(full: Boolean) {
        fullDisplay = full
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val label = text
        if (label.isNullOrEmpty()) return
        val pad = textPaint.textSize / 2
        val shown = if (fullDisplay) label else TextUtils.ellipsize(label, textPaint, width - 2 * pad, TextUtils.TruncateAt.END)
        val pillWidth = textPaint.measureText(shown, 0, shown.length) + 2 * pad
        val pillHeight = textPaint.textSize + pad
        val pill = RectF(width - pillWidth, 0f, width.toFloat(), pillHeight)
        canvas.drawRoundRect(pill, pillHeight / 2, pillHeight / 2, pillPaint)
        canvas.drawText(shown, 0, shown.length, pill.left + pad, pill.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }
}
