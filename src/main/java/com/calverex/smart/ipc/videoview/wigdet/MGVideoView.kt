/*
 * Plays a video and turns drags on its own surface into brightness and volume callbacks. The view
 * registers itself as its own touch listener. lastX and lastY carry the previous touch point from
 * one event to the next. Each MOVE is compared with the event just before it: a mainly horizontal
 * step reports brightness and a mainly vertical step reports volume. playVideo sets the source,
 * starts playback, and seeks only for a positive offset.
 */
package com.calverex.smart.ipc.videoview.wigdet

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView

class MGVideoView : VideoView, View.OnTouchListener {

    // minimum move distance for a gesture
    val instance = 30


    /**
     * Kept non-null; every constructor applies !! to its argument, so a null context throws.
     */
    var mContext: Context
    var mMGVideoActionListener: MGVideoActionListener? = null

    /**
     * Touch position of the previous DOWN or MOVE event.
     */
    var lastX = 0f
    var lastY = 0f

    constructor(context: Context?) : super(context) {
        mContext=context!!
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext=context!!
        initView()
    }

    /**
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        mContext=context!!
        initView()
    }

    /**
     * control event listener
     */
    interface MGVideoActionListener {
        //brightness
        fun changeBrightness(detLastX: Float)

        //volumn
        fun changeVolumn(detLastY: Float)
    }

    fun addMGVideoActionListener(mgVideoActionListener: MGVideoActionListener) {
        mMGVideoActionListener = mgVideoActionListener
    }

    /**
     * init listener
     */
    fun initView() {
        // Makes this view consume its own touch events through onTouch.
        setOnTouchListener(this)
    }

    /**
     * play video
     *
     * @param uri
     * @param seekTime
     */
    fun playVideo(uri: Uri, seekTime: Int) {
        // The seek comes after start and is skipped for zero or negative offsets; VideoView.seekTo
        // takes milliseconds.
        setVideoURI(uri)
        start()
        if (seekTime > 0) {
            seekTo(seekTime)
        }
    }


    /**
     * Returns true in every case, including a null event, so the whole gesture goes to this view.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val detLastX = x - lastX
                val detLastY = y - lastY
                // A step counts only when one axis exceeds the threshold and the other stays under
                // it. For example, dx 40 and dy 10 reports brightness(40), while dx 40 and dy 35
                // reports nothing.
                if (Math.abs(detLastX) > instance && Math.abs(detLastY) < instance) {
                    mMGVideoActionListener?.changeBrightness(detLastX)
                }
                if (Math.abs(detLastX) < instance && Math.abs(detLastY) > instance) {
                    mMGVideoActionListener?.changeVolumn(detLastY)
                }
                // The reference point resets after every move, so deltas are per event, and a slow
                // drag whose steps never exceed 30 triggers nothing.
                lastX = event.x
                lastY = event.y
            }
            else -> {

            }
        }
        return true
    }


}
