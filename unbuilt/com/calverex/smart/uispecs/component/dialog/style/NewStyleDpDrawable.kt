/*
 * Draws a background drawable, a small icon and an optional line of text as one layered drawable.
 * It passes child invalidation and scheduling to its own host. setBounds must run before drawing,
 * because it lays out both children.
 */
package com.calverex.smart.uispecs.component.dialog.style

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.calverex.smart.theme.R
import kotlin.math.abs
import kotlin.math.max

internal class NewStyleDpDrawable(private val context: Context,
                                  private val drawable: Drawable, private val icon: Drawable) : Drawable(), Drawable.Callback {

    private val paint by lazy{
        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.textSize = context.resources.getDimension(R.dimen.thing_theme_dimen_t2)
        // ARGB colour with alpha 0x80, which gives semi-transparent black text.
        mPaint.color=Color.parseColor("#80000000")
        return@lazy mPaint;
    }

    /**
     * X position of the text, measured from canvas x 0 and not from bounds.left.
     */
    private val offset by lazy { dp(36) }

    private var text: String?=null

    private val metric: Paint.FontMetrics

    private val fontHeight: Float

    /**
     * Registering as callback lets child animations or invalidations redraw this drawable; font
     * metrics are read once here and are not refreshed later.
     */
    init {
        drawable.callback = this
        icon.callback = this
        metric = paint.fontMetrics
        fontHeight = metric.bottom - metric.top
    }

    override fun setAlpha(alpha: Int) {
        // to do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // to do nothing
    }

    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
        icon.draw(canvas)
        text?.let {
            // The text is centred vertically: with a bounds height of 100 and a fontHeight of 30,
            // y = 35 + top. A font taller than the bounds is clamped to start at top.
            val y = max(0f, bounds.height() - fontHeight) / 2f + bounds.top
            val baseline = y + abs(metric.ascent)
            canvas.drawText(it, offset.toFloat(), baseline, paint)
        }
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)
        val size = dp(16)
        // The icon is centred vertically but always starts at x = size, ignoring left; with top 0,
        // bottom 144 and a size of 48, y = 48.
        val y = (bottom - top - size) / 2 + top
        icon.setBounds(size, y, size + size, y + size)
    }

    /**
     * Passing null stops the text being drawn; invalidateSelf triggers the redraw.
     */
    fun setText(text: String?) {
        this.text = text
        invalidateSelf()
    }
}
