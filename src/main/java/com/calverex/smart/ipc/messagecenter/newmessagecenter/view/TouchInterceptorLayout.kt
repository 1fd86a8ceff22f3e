/*
 * Frame layout that takes over two gestures from its children: touches that start in a strip just
 * below an anchor view go to a seek bar through SeekBarTouchBridge, and upward swipes call
 * OnSwipeListener. onInterceptTouchEvent chooses on ACTION_DOWN whether the gesture goes to the
 * seek bar, and otherwise watches moves until an upward drag is clear enough to take over. After
 * that, onTouchEvent gets the rest of the gesture and reports a swipe either through the fling
 * detector or through the total rise at ACTION_UP. Callers set the hot zone, the listener, an
 * optional gate that can refuse the swipe, and the enabled switch.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs

class TouchInterceptorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    private var hasMovedUp = false
    /**
     * Set once per gesture at ACTION_DOWN and cleared at UP or CANCEL in onTouchEvent.
     */
    private var isForwardingToSeekBar = false
    private var isIntercepting = false
    private var seekBarBridge: SeekBarTouchBridge? = null
    private var seekHotZoneAnchor: View? = null
    private var seekHotZoneExtensionPx = 0
    private var swipeListener: OnSwipeListener? = null
    private var swipeUpGate: SwipeUpInterceptGate? = null
    private var swipeEnabled = true

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            val deltaY = e1.y - e2.y
            // A fling counts only if the finger rose more than 100 px at over 100 px/s vertically;
            // e1.y 500 to e2.y 350 gives deltaY 150, which passes.
            if (deltaY <= 100f || abs(velocityY) <= 100f) return false
            swipeListener?.onSwipeUp()
            return true
        }
    })

    fun interface SwipeUpInterceptGate {
        fun canInterceptSwipeUp(): Boolean
    }

    interface OnSwipeListener {
        fun onSwipeUp()
    }

    interface SeekBarTouchBridge {
        fun forwardTouchToSeekBar(source: View, event: MotionEvent): Boolean
        fun isSeekBarInteractive(): Boolean
    }

    // The hot zone is the strip of extensionPx directly below the anchor view.
    private fun isInSeekHotZone(ev: MotionEvent): Boolean {
        val anchor = seekHotZoneAnchor ?: return false
        val bridge = seekBarBridge ?: return false
        if (anchor.visibility != VISIBLE || !bridge.isSeekBarInteractive()) return false

        val anchorLoc = IntArray(2)
        val hostLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        getLocationOnScreen(hostLoc)

        // Converts to this layout's coordinates: an anchor top at screen y 800, height 40 and host
        // top 200 give seekTop 640; with extensionPx 60 the bottom is 700, so ev.y 650 is inside.
        val seekTop = anchorLoc[1] + anchor.height - hostLoc[1]
        val seekBottom = seekTop + seekHotZoneExtensionPx
        return ev.y >= seekTop && ev.y <= seekBottom
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            isForwardingToSeekBar = isInSeekHotZone(ev)
        }
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && isForwardingToSeekBar) {
            // Taking the DOWN means children never see this gesture, and every later event goes to
            // onTouchEvent.
            return true
        }
        // With swipes off, only hot-zone gestures are taken from the children.
        if (!swipeEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isIntercepting = false
                hasMovedUp = false
                return false
            }
        }

        if (!isIntercepting) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    gestureDetector.onTouchEvent(ev)
                    downX = ev.x
                    downY = ev.y
                    isIntercepting = false
                    hasMovedUp = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = abs(ev.x - downX)
                    val deltaY = abs(ev.y - downY)
                    // Needs more than 20 px of upward travel that is more vertical than
                    // horizontal, for example DOWN at y 400 and MOVE to y 370 with 5 px of
                    // sideways drift.
                    if (downY - ev.y > 20 && deltaY > deltaX) {
                        // A null gate counts as permission because only an explicit false blocks
                        // the swipe.
                        if (swipeUpGate?.canInterceptSwipeUp() != false) {
                            isIntercepting = true
                            hasMovedUp = true
                        }
                    }
                }
            }
        }
        // Once this returns true, children get a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return isIntercepting
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isForwardingToSeekBar) {
            seekBarBridge?.forwardTouchToSeekBar(this, event)
            when (event.actionMasked) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isForwardingToSeekBar = false
                }
            }
            // The bridge's result is ignored, and this layout consumes every event of a forwarded
            // gesture.
            return true
        }

        if (!swipeEnabled) return false
        val flung = event.actionMasked != MotionEvent.ACTION_DOWN && gestureDetector.onTouchEvent(event)
        // Only a gesture taken over as an upward drag counts here, and it needs a total rise of
        // more than 50 px from the DOWN point.
        if (!flung && event.action == MotionEvent.ACTION_UP && isIntercepting && hasMovedUp) {
            if (downY - event.y > 50) {
                swipeListener?.onSwipeUp()
            }
        }
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isIntercepting = false
                hasMovedUp = false
            }
        }
        // Returning true keeps events coming for gestures no child claimed, so the fling detector
        // still sees them.
        return true
    }

    fun setOnSwipeListener(listener: OnSwipeListener) {
        this.swipeListener = listener
    }

    fun setSeekBarHotZone(anchor: View, extensionPx: Int, bridge: SeekBarTouchBridge) {
        seekHotZoneAnchor = anchor
        seekHotZoneExtensionPx = extensionPx
        seekBarBridge = bridge
    }

    fun setSwipeEnabled(enabled: Boolean) {
        this.swipeEnabled = enabled
        if (!enabled) {
            // Clearing the mid-gesture state means that turning swipes back on starts from a clean
            // gesture.
            isIntercepting = false
            hasMovedUp = false
        }
    }

    fun setSwipeUpInterceptGate(gate: SwipeUpInterceptGate?) {
        swipeUpGate = gate
    }
}
