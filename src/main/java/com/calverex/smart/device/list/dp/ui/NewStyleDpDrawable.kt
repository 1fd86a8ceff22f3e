/*
 * Composes one drawable from a background drawable, a 16dp square icon near the left edge and an
 * optional text label to its right. It registers itself as the callback of both children, so their
 * invalidation and scheduling requests are forwarded through this drawable's own callback.
 * setBounds gives the background the full rect and the icon a vertically centred square. setText
 * stores the label and forces a redraw.
 */
package com.calverex.smart.device.list.dp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.theme.R
import kotlin.math.abs
import kotlin.math.max

internal class NewStyleDpDrawable(private val context: Context, private val drawable: Drawable, private val icon:Drawable): Drawable(), Drawable.Callback {

    companion object {

        @JvmStatic
        private fun defaultOffset() = 36.dp()

        @JvmStatic
        private fun createPaint(drawable: NewStyleDpDrawable): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = drawable.context.resources.getDimension(R.dimen.thing_theme_dimen_t2)
            paint.color = Color.parseColor("#80000000")
            return paint
        }
    }

    private val paint by lazy { createPaint(this) }

    private val offset by lazy { defaultOffset() }

    /**
     * Reading fontMetrics here forces the lazy paint to be created during construction, so the
     * metrics match the text size used when drawing.
     */
    private val metric = paint.fontMetrics

    private val fontHeight = metric.bottom - metric.top

    private var text: String? = null

    init {
        drawable.callback = this
        icon.callback = this
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
        icon.draw(canvas)
        text?.let {
            // Centres one line of text vertically. With 60px tall bounds and a 20px font height
            // the gap is 40, top becomes bounds.top + 20, and the baseline sits a further |ascent|
            // below that. If the font is taller than the bounds, the gap clamps to zero.
            val realTop = max(0f, bounds.height() - fontHeight)
            val top = bounds.top + realTop / 2
            val y = top + abs(metric.ascent)

            canvas.drawText(it, offset.toFloat(), y, paint)
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity() = drawable.opacity

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)

        val m = 16.dp()
        // Example with top 100, bottom 160 and m 16: realTop is 22 and realBottom is 122, so the
        // icon spans y 122 to 138 and x 16 to 32.
        val realTop = (bottom - top - m) / 2
        val realBottom = realTop + top
        val realLeft = m
        val realRight = realLeft + m
        icon.setBounds(realLeft, realBottom, realRight, realBottom + m)
    }

    fun setText(text: String?) {
        this.text = text
        invalidateSelf()
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
