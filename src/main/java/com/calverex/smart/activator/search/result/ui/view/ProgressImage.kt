/*
 * Shows a top image over a middle image that rotates endlessly once started. Every constructor
 * calls initView, which inflates the layout, binds both lateinit views and tints the middle
 * background, so setImageAndStart can run as soon as construction finishes. setImageAndStart then
 * replaces the top image and restarts the rotation.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class ProgressImage : FrameLayout {
    private lateinit var ivTop: ImageView
    private lateinit var ivMiddle: ImageView

    /**
     * Makes one full turn around the view's own centre (pivot 0.5, 0.5 relative to itself) every
     * 2000 ms at constant speed and repeats without end. The same instance is reused on every
     * start.
     */
    private val mRotateAnimation = RotateAnimation(
        0f,
        360f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 2000L
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.config_progress_image, this)
        ivMiddle = requireViewById(R.id.ivMiddle)
        ivTop = requireViewById(R.id.ivTop)
        // Both images are tinted with this same theme colour value, here and in setImageAndStart,
        // so the two layers match.
        val colorRes = ThingTheme.M1().n1
        // The !! turns a null drawable into a NullPointerException during construction rather than
        // leaving the background unset.
        ivMiddle.background = DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(context, R.drawable.config_progress_image_middle)!!,
            colorRes
        )
    }

    fun setImageAndStart(resId: Int) {
        val colorRes = ThingTheme.M1().n1
        // resId must name a drawable; a null result from getDrawable throws through the !!.
        ivTop.background = DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(context, resId)!!,
            colorRes
        )
        // Clearing before starting makes every call restart the rotation from its start angle,
        // including repeat calls while the image is already spinning.
        ivMiddle.clearAnimation()
        ivMiddle.startAnimation(mRotateAnimation)
    }
}
