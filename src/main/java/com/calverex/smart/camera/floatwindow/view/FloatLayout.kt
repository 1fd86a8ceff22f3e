/*
 * Shows this black frame as a floating overlay window with a fixed aspect ratio, half the screen
 * width wide, placed near the bottom-right corner. onInterceptTouchEvent records where a gesture
 * starts and claims it once the finger passes the touch slop; onTouchEvent then drags the window,
 * kept inside padded screen bounds. On release, the window snaps to the nearest side edge when
 * adsorption is on. setZoom switches between half-width and full-width sizes. Both dragging and
 * zooming push new params through WindowManager, so addToWindow must have succeeded first.
 */
package com.calverex.smart.camera.floatwindow.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import com.calverex.smart.camera.floatwindow.R
import com.calverex.smart.camera.uiview.utils.DensityUtil

class FloatLayout constructor(context: Context, aspectRatio: Float) : FrameLayout(context) {
    private var mWindowManager: WindowManager? = null
    /**
     * Both paddings are in pixels: 15dp is kept from the side edges and 60dp from the top and
     * bottom.
     */
    private val mPaddingHorizontal = DensityUtil.dip2px(15f)
    private val mPaddingVertical = DensityUtil.dip2px(60f)
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    private var mStatusBarHeight = 0
    private var mParams: WindowManager.LayoutParams? = null
    private var mDownX = 0
    private var mDownY = 0
    private var mDownRawX = 0
    private var mDownRawY = 0
    /**
     * How far setZoom's clamping moved the window vertically when it grew, so that shrinking can
     * add it back.
     */
    private var distanceY = 0
    private var lastY = 0
    private var windowSize: Int = 1
    private val smallRect: FloatArray = floatArrayOf(0f, 0f)
    private val bigRect: FloatArray = floatArrayOf(0f, 0f)
    private var centerX = 0
    private var centerY = 0
    private var isAdsorption = true
    private var aspectRatio = 0f
    /**
     * The side to snap to: 1 for the left edge, 0 for the right.
     */
    private var location = 0

    init {
        setBackgroundColor(Color.BLACK)
        // A non-positive ratio falls back to 16:9.
        this.aspectRatio = if (aspectRatio > 0) aspectRatio else 16f / 9f
        initWindow()
    }

    /**
     * Picks the side from the window's horizontal center. For example, with screen width 1080, x
     * 600 and width 450, centerX is 825, which is at least 540, so the window snaps right to x =
     * 1080 - 450 - padding.
     */
    private fun adsorptionViewLayout() {
        if (isAdsorption) {
            val mParams = this.mParams ?: return
            val x = mParams.x
            val w = mParams.width
            centerX = x + (w / 2)
            centerY = mParams.y + (mParams.height / 2)
            if (centerX < mScreenWidth / 2) {
                mParams.x = mPaddingHorizontal
                location = 1
            } else {
                mParams.x = mScreenWidth - w - mPaddingHorizontal
                location = 0
            }
            mWindowManager?.updateViewLayout(this, mParams)
        }
    }

    /**
     * Reads the platform's status_bar_height dimen, and returns 0 if the resource does not exist.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * Uses TYPE_APPLICATION_OVERLAY on Android O and later and TYPE_SYSTEM_ALERT before that.
     * FLAG_NOT_FOCUSABLE leaves key input with the app underneath. For a 1080-wide screen with
     * 45px padding, w = 540 - 90 = 450 and h = 450 / (16/9) = 253.
     */
    private fun initWindow() {
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        mParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        mParams?.format = PixelFormat.TRANSLUCENT
        mParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        mParams?.windowAnimations = R.style.FloatWindowAnimation
        mParams?.gravity = Gravity.TOP or Gravity.START
        mStatusBarHeight = getStatusBarHeight(context)
        val metrics = DisplayMetrics()
        // Real metrics cover the whole display, including system bar areas.
        mWindowManager?.defaultDisplay?.getRealMetrics(metrics)
        mScreenWidth = metrics.widthPixels
        mScreenHeight = metrics.heightPixels
        val w = (mScreenWidth / 2) - mPaddingHorizontal * 2
        val h = (w / aspectRatio).toInt()
        mParams?.width = w
        mParams?.height = h
        // right + 15dp
        mParams?.x = mScreenWidth - w - mPaddingHorizontal
        mParams?.y = mScreenHeight - mStatusBarHeight - h - mPaddingVertical
    }

    /**
     * Clamps x to [padH, screenWidth - padH - width] and y to [padV - statusBar, screenHeight -
     * statusBar - padV - height]. Each axis is clamped only once its screen size is known.
     */
    private fun updateViewLayout(x: Int, y: Int) {
        mParams?.let { params ->
            var xx = x
            var yy = y
            if (mScreenWidth > 0) {
                xx = Math.max(mPaddingHorizontal, xx)
                xx = Math.min(mScreenWidth - mPaddingHorizontal - params.width, xx)
            }
            if (mScreenHeight > 0) {
                yy = Math.max(mPaddingVertical - mStatusBarHeight, yy)
                yy = Math.min(
                    mScreenHeight - mStatusBarHeight - mPaddingVertical - params.height,
                    yy
                )
            }
            params.x = xx
            params.y = yy
            mWindowManager?.updateViewLayout(this, params)
        }
    }

    /**
     * Returns false when there is no WindowManager or the view is already attached. Any exception
     * from addView, such as a refused overlay permission, is also turned into false.
     */
    fun addToWindow(): Boolean {
        if (mWindowManager == null || isAttachedToWindow) {
            return false
        }
        try {
            mWindowManager?.addView(this, mParams)
            return true
        } catch (ignored: Exception) {
            return false
        }
    }

    fun isAdsorption(): Boolean {
        return isAdsorption
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are the screen position, used only to measure drag distance
                // against the touch slop.
                mDownRawX = ev.rawX.toInt()
                mDownRawY = ev.rawY.toInt()
                mDownX = ev.x.toInt()
                // The status bar height is added so that rawY minus mDownY yields a window y in
                // coordinates below the status bar.
                mDownY = ev.y.toInt() + getStatusBarHeight(
                    context
                )
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.rawX - mDownRawX)
                val dy = Math.abs(ev.rawY - mDownRawY)
                // Returning true takes the gesture away from the children once the finger has
                // moved past the slop on either axis.
                return (dx > ViewConfiguration.get(context)
                    .scaledTouchSlop || dy > ViewConfiguration.get(context)
                    .scaledTouchSlop)
            }
            else -> {}
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val dX = event.rawX.toInt()
                val dY = event.rawY.toInt()
                // Subtracting the in-view touch offset keeps the grabbed point under the finger.
                // For example, rawX 700 with mDownX 100 places the window at x 600.
                updateViewLayout(dX - mDownX, dY - mDownY)
            }
            // Snaps to an edge only when the finger lifts, not during the drag.
            MotionEvent.ACTION_UP -> adsorptionViewLayout()
        }
        return super.onTouchEvent(event)
    }

    fun removeFromWindow(): Boolean {
        if (mWindowManager == null || !isAttachedToWindow) {
            return false
        }
        // Removes the window synchronously, so it is gone when this returns.
        mWindowManager?.removeViewImmediate(this)
        return true
    }

    fun setAdsorption(adsorption: Boolean) {
        isAdsorption = adsorption
    }

    /**
     * Size 2 means full width minus padding; any other value means half width minus padding. The
     * side is recomputed from the current center, and an exactly centered window keeps its
     * previous side.
     */
    fun setZoom(windowSize: Int) {
        mParams?.let { params ->
            centerX = params.x + (params.width / 2)
            centerY = params.y + (params.height / 2)
            this.lastY = params.y
            location = if (centerX == mScreenWidth / 2) {
                location
            } else if (centerX < mScreenWidth / 2) {
                1
            } else {
                0
            }
            val w = if (windowSize == 2) mScreenWidth - mPaddingHorizontal * 2 else mScreenWidth / 2 - mPaddingHorizontal * 2
            val h: Int = (w / aspectRatio).toInt()
            this.windowSize = windowSize
            params.width = w
            params.height = h
            // Growing can push the window past the padded bounds, so it is clamped the same way as
            // in updateViewLayout.
            params.x = Math.max(mPaddingHorizontal, params.x)
            params.x = Math.min(mScreenWidth - mPaddingHorizontal - params.width, params.x)
            params.y = Math.max(mPaddingVertical - mStatusBarHeight, params.y)
            params.y = Math.min(
                mScreenHeight - mStatusBarHeight - mPaddingVertical - params.height,
                params.y
            )
            // For example, if enlarging clamps y from 1900 to 1700, distanceY becomes 200.
            if (windowSize == 2) {
                this.distanceY = Math.abs(lastY - params.y)
            }
            // When shrinking to size 1, the saved shift is added back so the window returns to its
            // earlier height on screen, and then it is cleared.
            if (distanceY > 1 && windowSize == 1) {
                params.y = params.y + this.distanceY
                this.distanceY = 0
            }
            // With adsorption on, x is pinned to the remembered edge for the new width, overriding
            // the clamped x.
            if (isAdsorption) {
                if (1 == location) {
                    params.x = mPaddingHorizontal
                } else {
                    params.x = mScreenWidth - params.width - mPaddingHorizontal
                }
            }
            mWindowManager?.updateViewLayout(this, params)
        }

    }
}
