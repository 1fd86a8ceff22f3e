/*
 * A FrameLayout that stacks a ViewPager under a row or column of dot indicators and adds an
 * elastic overscroll effect at the first and last pages. Touches reaching the pager pass first
 * through a touch listener. While the pager rests on an edge page and the finger drags outward
 * past the touch slop, the listener consumes the move and shifts the whole pager by a damped
 * offset, then animates it back to zero on release. Dots are rebuilt by syncIndicatorCount and
 * recolored when the selection or colors change. Circular mode, single-page content and middle
 * pages never bounce.
 */
package com.zenlafen.xelement.swiper

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.zenlafen.tasm.behavior.ui.swiper.ViewPager
import com.zenlafen.tasm.utils.PixelUtils

class GZLSwiperView(context: Context) : FrameLayout(context) {
    /**
     * Which end of the page range the pager sits on; BEGIN and END are reported only when not
     * circular and there is more than one page.
     */
    enum class EdgeState {
        NONE,
        BEGIN,
        END
    }

    private val viewPager: ViewPager = ViewPager(context)
    private val indicators = LinearLayout(context)
    private val indicatorSize = PixelUtils.dipToPx(7f).toInt()
    /**
     * An index outside the dot range leaves every dot in unselectedColor.
     */
    private var selectedIndex = 0
    private var selectedColor = Color.parseColor("#2F2F2F")
    private var unselectedColor = Color.parseColor("#8A8A8A")
    private var circular = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var isRtl = false
    private var orientation = ORIENTATION_HORIZONTAL
    /**
     * True from the first outward move past the slop until release, cancel or exitBounceForPaging.
     */
    private var isInBounce = false
    /**
     * Current pager offset along the main axis in pixels; positive moves the pager right or down.
     */
    private var bounceTranslation = 0f
    private var bounceAnimator: ValueAnimator? = null
    /**
     * Position of the last ACTION_DOWN; every move measures its delta from here, not from the
     * previous move.
     */
    private var downX = 0f
    private var downY = 0f

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        updateIndicatorLayout()
        // Indicators start hidden, and the pager's own bounce is switched off so the edge effect
        // below is the only overscroll feedback.
        setIndicatorEnabled(false)
        viewPager.setEnableBounce(false)
        attachEdgeBounceListener()
    }

    fun getViewPager(): ViewPager = viewPager

    fun setCircular(circular: Boolean) {
        this.circular = circular
    }

    fun setIndicatorEnabled(enabled: Boolean) {
        indicators.visibility = if (enabled) VISIBLE else GONE
    }

    fun setIndicatorColors(active: Int, inactive: Int) {
        selectedColor = active
        unselectedColor = inactive
        refreshIndicators()
    }

    /**
     * Rebuilds the dots from scratch, so zero or a negative count leaves the container empty. Half
     * a dot of margin on each side along the main axis puts neighbors one dot apart.
     */
    fun syncIndicatorCount(count: Int) {
        indicators.removeAllViews()
        for (i in 0 until count) {
            val dot = View(context)
            val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
            if (orientation == ORIENTATION_VERTICAL) {
                params.topMargin = indicatorSize / 2
                params.bottomMargin = indicatorSize / 2
            } else {
                params.leftMargin = indicatorSize / 2
                params.rightMargin = indicatorSize / 2
            }
            indicators.addView(dot, params)
        }
        refreshIndicators()
    }

    fun setSelected(index: Int) {
        selectedIndex = index
        refreshIndicators()
    }

    fun setOrientation(vertical: Boolean) {
        orientation = if (vertical) ORIENTATION_VERTICAL else ORIENTATION_HORIZONTAL
        viewPager.setOrientation(if (vertical) ORIENTATION_VERTICAL else ORIENTATION_HORIZONTAL)
        // The container is detached first because updateIndicatorLayout adds it again, and adding
        // a view that still has a parent throws. Existing dots keep their old margins until
        // syncIndicatorCount runs.
        removeView(indicators)
        updateIndicatorLayout()
    }

    fun setRtl(isRtl: Boolean) {
        this.isRtl = isRtl
        ViewCompat.setLayoutDirection(indicators, if (isRtl) ViewCompat.LAYOUT_DIRECTION_RTL else ViewCompat.LAYOUT_DIRECTION_LTR)
        viewPager.setIsRTL(isRtl)
    }

    /**
     * Horizontal gives a full-width strip at the bottom with a 10dp bottom margin; vertical gives
     * a full-height column at the end edge with a 10dp right margin.
     */
    private fun updateIndicatorLayout() {
        indicators.orientation = if (orientation == ORIENTATION_VERTICAL) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        indicators.gravity = Gravity.CENTER
        val params = LayoutParams(
            if (orientation == ORIENTATION_VERTICAL) LayoutParams.WRAP_CONTENT else LayoutParams.MATCH_PARENT,
            if (orientation == ORIENTATION_VERTICAL) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
        )
        params.gravity = if (orientation == ORIENTATION_VERTICAL) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        if (orientation == ORIENTATION_VERTICAL) {
            params.rightMargin = PixelUtils.dipToPx(10f).toInt()
        } else {
            params.bottomMargin = PixelUtils.dipToPx(10f).toInt()
        }
        addView(indicators, params)
    }

    /**
     * Each refresh gives every dot a new drawable instead of changing the old one.
     */
    private fun refreshIndicators() {
        val childCount = indicators.childCount
        if (childCount <= 0) {
            return
        }
        for (i in 0 until childCount) {
            indicators.getChildAt(i).background = indicatorDrawable(if (i == selectedIndex) selectedColor else unselectedColor)
        }
    }

    private fun indicatorDrawable(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    private fun attachEdgeBounceListener() {
        // Returning true keeps the event away from the pager's own touch handling, so it does not
        // page while bouncing.
        viewPager.setOnTouchListener { _, event ->
            handleEdgeBounceTouch(event)
        }
    }

    private fun handleEdgeBounceTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture stops any running spring-back and snaps the offset to zero, so the
                // drag starts from rest.
                bounceAnimator?.cancel()
                clearBounceTranslationImmediate()
                downX = event.x
                downY = event.y
                isInBounce = false
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The release is consumed whenever a bounce took place, so the pager never
                // receives that up event.
                val shouldConsume = isInBounce || bounceTranslation != 0f
                isInBounce = false
                if (shouldConsume) {
                    animateBounceBack()
                    return true
                }
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // The edge is checked on every move, so a page change during the gesture ends the
                // bounce.
                val edgeState = resolveEdgeState()
                if (edgeState == EdgeState.NONE) {
                    exitBounceForPaging()
                    return false
                }

                val deltaX = event.x - downX
                val deltaY = event.y - downY
                // For example, horizontal LTR at BEGIN with the finger 30px to the right: deltaX
                // is 30, which is outward, and with a slop of 16 it also counts as moved.
                val draggingOutward = isDraggingOutward(deltaX, deltaY, edgeState)
                val movedAlongMainAxis =
                    if (orientation == ORIENTATION_HORIZONTAL) kotlin.math.abs(deltaX) > touchSlop else kotlin.math.abs(deltaY) > touchSlop
                // An inward drag, or one still inside the slop, hands the event back to the pager
                // and drops any offset at once, so normal paging resumes.
                if (!draggingOutward || !movedAlongMainAxis) {
                    exitBounceForPaging()
                    return false
                }

                isInBounce = true
                // The distance is the total displacement since down, so the offset tracks the
                // finger rather than accumulating per move.
                bounceTranslation = computeBounceTranslation(
                    if (orientation == ORIENTATION_HORIZONTAL) kotlin.math.abs(deltaX) else kotlin.math.abs(deltaY),
                    edgeState
                )
                applyBounceTranslation()
                return true
            }

            else -> return false
        }
    }

    private fun resolveEdgeState(): EdgeState {
        if (circular) {
            return EdgeState.NONE
        }

        val totalCount = viewPager.totalCount
        if (totalCount <= 1 ) {
            return EdgeState.NONE
        }

        val currentIndex = viewPager.currentIndex
        return when {
            currentIndex <= 0 -> EdgeState.BEGIN
            currentIndex >= totalCount - 1 -> EdgeState.END
            else -> EdgeState.NONE
        }
    }

    /**
     * In horizontal LTR, outward at BEGIN means rightward and at END leftward; RTL swaps both. In
     * vertical, BEGIN is downward and END is upward.
     */
    private fun isDraggingOutward(deltaX: Float, deltaY: Float, edgeState: EdgeState): Boolean {
        val beginEdgeBackward: Boolean
        val endEdgeBackward: Boolean

        if (orientation == ORIENTATION_HORIZONTAL) {
            beginEdgeBackward = if (isRtl) deltaX < 0f else deltaX > 0f
            endEdgeBackward = if (isRtl) deltaX > 0f else deltaX < 0f
        } else {
            beginEdgeBackward = deltaY > 0f
            endEdgeBackward = deltaY < 0f
        }

        return (edgeState == EdgeState.BEGIN && beginEdgeBackward) ||
            (edgeState == EdgeState.END && endEdgeBackward)
    }

    /**
     * Example: width 1000px and a 300px drag give 300 * 0.4 = 120, under the 180 cap. A 600px drag
     * gives 240, which is capped to 180. A view not yet measured returns 0.
     */
    private fun computeBounceTranslation(distance: Float, edgeState: EdgeState): Float {
        val viewLength = if (orientation == ORIENTATION_HORIZONTAL) width.toFloat() else height.toFloat()
        if (viewLength <= 0) {
            return 0f
        }

        // Damped drag distance, capped at a fraction of the view's length.
        val maxBounce = viewLength * MAX_BOUNCE_RATIO
        val bounced = (distance * BOUNCE_DAMPING).coerceAtMost(maxBounce)
        return when (edgeState) {
            // The sign moves the pager the same way as the finger, away from the edge it is pinned
            // to.
            EdgeState.BEGIN -> if (orientation == ORIENTATION_HORIZONTAL && isRtl) -bounced else bounced
            EdgeState.END -> if (orientation == ORIENTATION_HORIZONTAL && isRtl) bounced else -bounced
            else -> 0f
        }
    }

    /**
     * The cross axis is reset so an offset left from the other orientation cannot linger.
     */
    private fun applyBounceTranslation() {
        if (orientation == ORIENTATION_HORIZONTAL) {
            viewPager.translationX = bounceTranslation
            viewPager.translationY = 0f
        } else {
            viewPager.translationX = 0f
            viewPager.translationY = bounceTranslation
        }
    }

    private fun clearBounceTranslationImmediate() {
        bounceTranslation = 0f
        applyBounceTranslation()
    }

    private fun animateBounceBack() {
        // Canceling first leaves only one animator writing bounceTranslation.
        bounceAnimator?.cancel()
        val startTranslation = bounceTranslation
        if (startTranslation == 0f) {
            return
        }

        bounceAnimator = ValueAnimator.ofFloat(startTranslation, 0f).apply {
            duration = BOUNCE_ANIMATION_DURATION_MS
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                bounceTranslation = animator.animatedValue as Float
                applyBounceTranslation()
            }
            start()
        }
    }

    private fun exitBounceForPaging() {
        // Returns early when there is no bounce, no offset and no running animation to undo.
        if (!isInBounce && bounceTranslation == 0f && bounceAnimator?.isRunning != true) {
            return
        }

        bounceAnimator?.cancel()
        bounceAnimator = null
        isInBounce = false
        clearBounceTranslationImmediate()
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = 0
        const val ORIENTATION_VERTICAL = 1
        /**
         * The fraction of finger distance that becomes offset, the cap as a fraction of view
         * length, and the spring-back duration.
         */
        private const val BOUNCE_DAMPING = 0.4f
        private const val MAX_BOUNCE_RATIO = 0.18f
        private const val BOUNCE_ANIMATION_DURATION_MS = 200L
    }
}
