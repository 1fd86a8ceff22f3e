/*
 * Draws a loading spinner that turns into a done icon. One ValueAnimator drives it, running from 0
 * to 1.5 over 1.5 seconds. run() starts the animator, and each frame invalidates this drawable.
 * draw() then reads the current animated value to rotate the spinner and cross-fade the two icons.
 * Both inner drawables share this drawable's bounds through setBounds.
 */
package com.calverex.smart.device.list.api

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.device.list.api.R
import com.calverex.smart.device.list.api.ext.getDimGlobal
import com.calverex.smart.device.list.api.ext.logDevList

class CrossFadeDrawable(
    private val context: Context,
    private val listener:Animator.AnimatorListener
) : Drawable(), Drawable.Callback {

    /**
     * This is the animator's end value and also its duration in seconds. Values between 1 and 1.5
     * repaint both icons at the alphas left by the last cross-fade frame.
     */
    private val len: Float = 1.5F
    /**
     * At this value the spinning stops and the cross-fade reaches its end.
     */
    private val  loading: Float = 1F
    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, len).apply {
            duration = (len * 1000).toLong()
            addListener(listener)
            addUpdateListener {
                // Once no callback is set, the animator cancels itself, but this frame still
                // invalidates.
                if (callback == null) {
                    logDevList("animation => callback is null, stop animation")
                    stop()
                }
                invalidateSelf()
            }
        }
    }

    // 等待的Drawable
    private val progressDrawable: Drawable? by lazy {
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ics_home_switch_animation_loading, null)
        drawable?.alpha = 255
        drawable
    }

    // 完成的Drawable
    private val doneDrawable: Drawable? by lazy {
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ics_home_switch_animation_cross, null)
        drawable?.alpha = 0
        drawable
    }


    private fun stop() {
        this.animator.cancel()
    }

    fun run() {
        this.animator.start()
    }

    override fun draw(canvas: Canvas) {
        val value = this.animator.animatedValue as Float
        var isDrawProgressIfNeed = false
        if (value < loading){// 0.0-1.0
            isDrawProgressIfNeed = true
            val save = canvas.save()
            // Rotates about the centre of the bounds; for example, a value of 0.25 turns the
            // spinner 90 degrees.
            canvas.rotate(value * 360, (this.bounds.left + this.bounds.width() / 2).toFloat(), (this.bounds.top + this.bounds.height() / 2).toFloat())
            progressDrawable?.draw(canvas)
            canvas.restoreToCount(save)
        }
        // For example, a value of 0.9 gives the spinner alpha 25 and the done icon 230; at 1.0 the
        // spinner is fully transparent and the done icon is at 255.
        if (value >= loading - 0.2 && value <= loading){ // 0.8-1.0 开始交叉渐变
            val alpha = (255 * (loading - value)).toInt()
            progressDrawable?.alpha = alpha
            doneDrawable?.alpha = 255 - alpha
        }
        // After the spinning phase the spinner is still drawn, unrotated, at whatever alpha the
        // fade left it.
        if (!isDrawProgressIfNeed){
            progressDrawable?.draw(canvas)
        }
        // The done icon is drawn on every frame, but it starts at alpha 0, so it stays invisible
        // until the fade begins.
        doneDrawable?.draw(canvas)
    }


    override fun invalidateDrawable(who: Drawable) {
        this.invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        this.scheduleSelf(what, `when`)
    }

    /**
     * Only the done icon takes an outside alpha, so the spinner's alpha stays under the
     * animation's control.
     */
    override fun setAlpha(alpha: Int) {
        doneDrawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progressDrawable?.colorFilter = colorFilter
        doneDrawable?.colorFilter = colorFilter
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        this.unscheduleSelf(what)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The drawable is square, so its height equals the themed width.
     */
    override fun getIntrinsicHeight(): Int {
        return intrinsicWidth
    }

    override fun getIntrinsicWidth(): Int {
        return getDimGlobal(com.calverex.smart.theme.R.dimen.thing_theme_dimen_ic5)
    }



    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        progressDrawable?.setBounds(left,top,right,bottom)
        doneDrawable?.setBounds(left,top,right,bottom)
    }
}
