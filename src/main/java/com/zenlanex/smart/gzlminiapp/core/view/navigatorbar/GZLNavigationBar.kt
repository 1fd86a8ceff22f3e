/*
 * The container's navigation bar of a mini-app page (view_gzl_navigationbar): back and home
 * buttons, a left image, the title (left or centred), a loading mark, and the front (text and
 * buttons) and background colours that the page's config or script sets, at once or animated.
 * On a phone it starts below the status bar; changeTopMargin takes that space away for pages
 * that are not full screen. Written from its callers (pages, settings screens, MiniAppThemeUtil).
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.databinding.ViewGzlNavigationbarBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), NavigationBarProtocol {

    private val binding = ViewGzlNavigationbarBinding.inflate(LayoutInflater.from(context), this, true)
    private var backgroundColor = Color.TRANSPARENT
    private var colorAnimator: ValueAnimator? = null

    init {
        if (!GZLWrapper.isPad()) {
            setPadding(paddingLeft, StatusBarUtil.getStatusBarHeight(context), paddingRight, paddingBottom)
        }
        binding.gzlNavigationbarProgressBar.visibility = View.GONE
        binding.gzlNavigationbarIvLeft.visibility = View.GONE
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        binding.gzlNavigationbarTvTitle.text = title.orEmpty()
        done(callBack, true)
    }

    override fun setNavigationBarColor(frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?) {
        val front = parse(frontColor)
        val background = parse(backgroundColor)
        if ((frontColor != null && front == null) || (backgroundColor != null && background == null)) {
            done(callBack, false)
            return
        }
        front?.let { setFrontColor(it) }
        background?.let { setRootViewBackground(it) }
        done(callBack, true)
    }

    /** Sets the front colour at once and turns the background to the new colour over the animation's duration. */
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int?) -> Unit)?
    ) {
        val front = parse(frontColor)
        val background = parse(backgroundColor)
        if ((frontColor != null && front == null) || (backgroundColor != null && background == null)) {
            done(resultCallback, false)
            return
        }
        front?.let { setFrontColor(it) }
        colorAnimator?.cancel()
        val duration = animation?.duration?.toLong() ?: 0L
        if (background == null || duration <= 0L) {
            background?.let { setRootViewBackground(it) }
            callBack?.invoke(background)
            done(resultCallback, true)
            return
        }
        colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), this.backgroundColor, background).apply {
            this.duration = duration
            interpolator = when (animation?.timingFunc) {
                TimingFunc.easeIn -> AccelerateInterpolator()
                TimingFunc.easeOut -> DecelerateInterpolator()
                TimingFunc.easeInOut -> AccelerateDecelerateInterpolator()
                else -> LinearInterpolator()
            }
            addUpdateListener {
                val color = it.animatedValue as Int
                setRootViewBackground(color)
                callBack?.invoke(color)
            }
            start()
        }
        done(resultCallback, true)
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        binding.gzlNavigationbarBtnHome.visibility = View.GONE
        done(callBack, true)
    }

    fun showHomeButton() {
        binding.gzlNavigationbarBtnHome.visibility = View.VISIBLE
    }

    fun showBackButton() {
        binding.gzlNavigationbarBtnBack.visibility = View.VISIBLE
    }

    fun hideBackButton() {
        binding.gzlNavigationbarBtnBack.visibility = View.GONE
    }

    fun setOnBackClickListener(listener: OnClickListener?) {
        binding.gzlNavigationbarBtnBack.setOnClickListener(listener)
    }

    fun setOnHomeClickListener(listener: OnClickListener?) {
        binding.gzlNavigationbarBtnHome.setOnClickListener(listener)
    }

    /** The close, more and close long-click actions go to the capsule of the bar's page. */
    fun setOnCloseClickListener(listener: OnClickListener?) {
        pageCapsule()?.setOnCloseClickListener(listener)
    }

    fun setOnMoreClickListener(listener: OnClickListener?) {
        pageCapsule()?.setOnMoreClickListener(listener)
    }

    fun setOnCloseLongClickListener(listener: OnLongClickListener?) {
        pageCapsule()?.setOnCloseLongClickListener(listener)
    }

    private var boundCapsule: GZLCapsuleView? = null
    private var boundLeadingSlot: GZLCapsuleLeadingSlot? = null

    /**
     * The page's capsule (and its leading slot) that the bar's close and more actions go to; the
     * slot shows beside the capsule while the capsule shows.
     */
    fun bindCapsuleView(capsule: GZLCapsuleView, leadingSlot: GZLCapsuleLeadingSlot?) {
        boundCapsule = capsule
        boundLeadingSlot = leadingSlot
        leadingSlot?.followCapsule(capsule.visibility == View.VISIBLE)
    }

    private fun pageCapsule(): GZLCapsuleView? = boundCapsule ?: rootView.findViewById(R.id.gzl_capsule_view)

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        binding.gzlNavigationbarProgressBar.visibility = View.VISIBLE
        done(callback, true)
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        binding.gzlNavigationbarProgressBar.visibility = View.GONE
        done(callBack, true)
    }

    fun setTitleLeft() {
        binding.gzlNavigationbarTvTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    fun setTitleCenter() {
        binding.gzlNavigationbarTvTitle.gravity = Gravity.CENTER
    }

    /** Shows the image (a URL or a path in the package) left of the title; none hides it. */
    fun setLeftImage(image: String?) {
        val view = binding.gzlNavigationbarIvLeft
        if (image.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.setImageURI(if (image.startsWith("/")) "file://$image" else image)
        }
    }

    fun setRootViewBackground(color: Int) {
        backgroundColor = color
        setBackgroundColor(color)
    }

    fun changeTopMargin() {
        setPadding(paddingLeft, 0, paddingRight, paddingBottom)
    }

    fun onPageDetach() {
        colorAnimator?.cancel()
        colorAnimator = null
    }

    private fun setFrontColor(color: Int) {
        binding.gzlNavigationbarTvTitle.setTextColor(color)
        binding.gzlNavigationbarBtnBack.imageTintList = ColorStateList.valueOf(color)
    }

    private fun parse(color: String?): Int? =
        color?.let { runCatching { ColorUtil.parseColor(it) }.getOrNull() }

    private fun done(callBack: VoidCallBack?, success: Boolean) {
        if (success) callBack?.success() else callBack?.fail()
        callBack?.complete()
    }
}
