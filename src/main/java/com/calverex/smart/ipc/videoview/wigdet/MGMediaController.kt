/*
 * Inflates a playback control bar with a play button, a seek bar, a time label and a full-screen
 * toggle, and forwards user actions to one IMediaControl callback. The host pushes state in
 * through setPlayProgressTxt, setProgressBar, setPlayState, setViewType and playFinish. The view
 * keeps no playback state of its own beyond what its widgets show. A drag on the seek bar reports
 * START with 0, then PROGRESS only for user moves, then END with the final position. Every
 * constructor calls initView, so the widget fields are filled before any setter runs.
 */
package com.calverex.smart.ipc.videoview.wigdet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import com.calverex.smart.ipc.utils.Constants.PlayState
import com.calverex.smart.ipc.utils.Constants.ProgressState
import com.calverex.smart.ipc.utils.Constants.ViewType
import com.calverex.smart.ipc.videoview.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class MGMediaController : FrameLayout, OnSeekBarChangeListener,
    View.OnClickListener {


    var mProgressSeekBar: SeekBar? = null

    var mImgFullScreen: ImageView? = null

    var mImgPlay: ImageView? = null

    var mTxtTime: TextView? = null

    /**
     * control video status
     */
    interface IMediaControl {


        // play or pause
        fun onPlayClick()

        // drag video timeline
        fun onProgressClick(state: ProgressState, progress: Int)

        // zoom video
        fun onConfigurationChanged()
    }

    /**
     * Holds a single callback, and setMediaControl replaces any earlier one; while it is null,
     * clicks and seek events are dropped silently.
     */
    var mMediaControl: IMediaControl? = null


    fun setMediaControl(mediaControl: IMediaControl) {
        mMediaControl = mediaControl
    }


    /**
     * show play Progress
     *
     * @param nowSecond play time
     * @param allSecond total time
     */
    fun setPlayProgressTxt(nowSecond: Int, allSecond: Int) {
        // For example, 75 and 200 seconds give "01:15/03:20".
        val playTime = getPlayTime(nowSecond, allSecond)
        mTxtTime?.text = playTime
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatPlayTime(time: Long): String {
        // Formats seconds as minutes:seconds in UTC so the device's time zone cannot shift the
        // value; hours are not shown, so 3725 seconds gives "02:05".
        val formatter = SimpleDateFormat("mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val date = Date(time * 1000L)
        return formatter.format(date)
    }

    private fun getPlayTime(playSecond: Int, allSecond: Int): String {
        // Zero or negative values show "00:00" instead of being formatted.
        val playTime = if (playSecond > 0) formatPlayTime(playSecond.toLong()) else "00:00"
        val allTime = if (allSecond > 0) formatPlayTime(allSecond.toLong()) else "00:00"
        return "$playTime/$allTime"
    }

    /**
     * set view type
     *
     * @param viewType
     */
    fun setViewType(viewType: ViewType) {
        // Only LANDSCAPE marks the full-screen button as selected; any other view type clears it.
        val isFull = viewType == ViewType.LANDSCAPE
        mImgFullScreen?.isSelected = isFull
    }

    /**
     * set play state
     *
     * @param playState
     */
    fun setPlayState(playState: PlayState) {
        // PLAY shows camera_video_play and every other state shows camera_video_pause.
        mImgPlay?.setImageResource(
            if (playState == PlayState.PLAY) R.drawable.camera_video_play else R.drawable.camera_video_pause
        )
    }

    /**
     * set play progress, both values clamped to 0..100
     *
     * @param progress
     * @param secondProgress
     */
    fun setProgressBar(progress: Int, secondProgress: Int) {
        // Both values are clamped separately before being applied, so (-5, 130) sets progress 0
        // and secondary progress 100.
        var progress = progress
        var secondProgress = secondProgress
        if (progress < 0) {
            progress = 0
        }
        if (progress > 100) {
            progress = 100
        }
        if (secondProgress < 0) {
            secondProgress = 0
        }
        if (secondProgress > 100) {
            secondProgress = 100
        }
        mProgressSeekBar?.progress = progress
        mProgressSeekBar?.secondaryProgress = secondProgress
    }

    fun playFinish(allTime: Int) {
        // Puts the bar at the end, shows the total as both times (200 gives "03:20/03:20") and
        // switches the icon to the PAUSE state.
        mProgressSeekBar?.progress = 100
        setPlayProgressTxt(allTime, allTime)
        setPlayState(PlayState.PAUSE)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Programmatic updates from setProgressBar also call this method; the fromUser check keeps
        // them from being sent back to the host.
        if (fromUser) {
            mMediaControl?.onProgressClick(ProgressState.PROGRESS, progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // START always carries 0, because the position is not read here.
        mMediaControl?.onProgressClick(ProgressState.START, 0)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The !! throws if the seek bar is passed as null; END carries the position where the drag
        // stopped.
        val progress = seekBar!!.progress
        mMediaControl?.onProgressClick(ProgressState.END, progress)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Dispatches by view id, and only these two buttons register this view as their click
        // listener.
        if (id == R.id.camera_video_play) {
            mMediaControl?.onPlayClick()
        } else if (id == R.id.camera_video_screen_iv) {
            mMediaControl?.onConfigurationChanged()
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun initView(context: Context) {
        // Inflates into this view, so the findViewById lookups below must come after this call.
        inflate(context, R.layout.video_media_controller, this)
        mImgPlay = findViewById<View>(R.id.camera_video_play) as ImageView?
        mProgressSeekBar =
            findViewById<View>(R.id.camera_media_controller_progress) as SeekBar?
        mTxtTime = findViewById<View>(R.id.camera_video_time) as TextView?
        mImgFullScreen =
            findViewById<View>(R.id.camera_video_screen_iv) as ImageView?
        mProgressSeekBar?.setOnSeekBarChangeListener(this)
        mImgPlay?.setOnClickListener(this)
        mImgFullScreen?.setOnClickListener(this)
        // Starts in the portrait and paused state until the host says otherwise.
        setViewType(ViewType.PORTRAIT)
        setPlayState(PlayState.PAUSE)
    }
}
