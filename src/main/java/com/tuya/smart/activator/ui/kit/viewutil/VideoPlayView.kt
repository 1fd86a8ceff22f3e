/*
 * Hosts a video view and a loading indicator in a layout that always measures at 4:3 width to
 * height. setSource passes the URL to a download manager, then on the UI thread either sets the
 * local path or, once the download completes, sets the URI and starts playback. When the player is
 * prepared, it applies the looping and mute attributes from XML, sizes the seek bar to the
 * duration and returns to any position saved by pause. A seek bar attached through setUpSeekbar is
 * polled every 100 ms on a single scheduled thread, and the user's touches stop that polling and
 * seek the video. The executor and the download manager are released when the view leaves the
 * window.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.VideoView
import com.tuya.smart.activator.ui.kit.R
import com.tuya.smart.activator.ui.kit.utils.VideoDownLoadManager
import com.tuya.smart.activator.ui.kit.utils.runOnUiThread
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class VideoPlayView@JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), GifOrVideoPlayView.PlayableView {

    private val mExecutor = Executors.newScheduledThreadPool(1)
    /**
     * -1 means no saved position; pause stores the current position here and the prepared listener
     * seeks back to it.
     */
    private var mStopTime = -1
    /**
     * Makes sure the progress polling task is scheduled only once, however often play is called.
     */
    private var mIsInit = false
    var mSeekBar: SeekBar? = null
    private var mVideoManager: VideoDownLoadManager = VideoDownLoadManager(getContext())
    /**
     * True from ACTION_DOWN to ACTION_UP on the seek bar, so the polling task does not overwrite
     * the thumb while the user drags it.
     */
    var mIsUserTouch = false
    private val videoView: VideoView
    private val pb: ProgressBar
    init {
        inflate(context, R.layout.activator_video_play_view, this)
        videoView = findViewById<VideoView>(R.id.videoView)!!
        pb = findViewById<ProgressBar>(R.id.pb)!!
        var isLooping = true
        var needVolumn = false
        context?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayView)
            ta?.let {
                isLooping = ta.getBoolean(R.styleable.VideoPlayView_isLooping, true)
                needVolumn = ta.getBoolean(R.styleable.VideoPlayView_needVolumn, false)
                ta.recycle()
            }
        }
        videoView.setOnPreparedListener {
            it.setLooping(isLooping)
            mSeekBar?.max = videoView.duration
            // For example, after a pause at 5000 ms, the next prepare seeks to 5000 and moves the
            // bar there.
            if (mStopTime != -1) {
                videoView.seekTo(mStopTime)
                mSeekBar?.progress = mStopTime
            }
            // Both channels are muted unless the needVolumn attribute is true.
            if (!needVolumn) it.setVolume(0f, 0f)
            pb.visibility = View.GONE
        }
        videoView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // The indicator shows again when the surface goes away; only the prepared listener
                // hides it.
                pb.visibility = View.VISIBLE
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
            }

        })
    }

    fun isPlaying() = videoView.isPlaying


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mVideoManager.onDestroy()
        mExecutor.shutdown()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        //不论什么时候都是4:3的宽:高
        val height = width * 3 / 4
        // The height is passed as EXACTLY so children measure against it; for example, a width of
        // 1080 gives a height of 810.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        setMeasuredDimension(width, height)
    }

    override fun setLocalSource(url: String) {
    }

    override fun pause() {
        videoView.pause()
        mStopTime = videoView.currentPosition
    }

    override fun play() {
        if (!mIsInit) {
            // 滚动条处理
            if (mSeekBar != null) {
                // Polling starts only if setUpSeekbar ran before the first play, because mIsInit
                // is set either way.
                mExecutor.scheduleAtFixedRate( {
                    runOnUiThread {
                        if (!mIsUserTouch) {
                            mSeekBar?.progress = videoView.currentPosition
                        }
                    }
                }, 0, 100, TimeUnit.MILLISECONDS)
            }
            mIsInit = true
        }
        videoView.start()
    }

    override fun resume() {
        videoView.resume()
    }

    fun setOnCompletionListener(listener: ((mediaPlayer: MediaPlayer) -> Unit)){
        videoView.setOnCompletionListener(listener)
    }
    override fun setSource(url: String) {
        mVideoManager.addParams(UUID.randomUUID().toString(), url)
        // A completed download starts playback right away; an incomplete one only sets the path,
        // without calling start.
        mVideoManager.downloadVideo { videoPath, isCompleted ->
            runOnUiThread {
                if (isCompleted) {
                    videoView?.setVideoURI(Uri.parse(videoPath))
                    videoView?.start()
                } else {
                    videoView?.setVideoPath(videoPath)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUpSeekbar(seekBar: SeekBar) {
        val videoViewHolder = videoView
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 更新视频进度
                if (fromUser && videoViewHolder.duration != -1) {
                    videoViewHolder.seekTo(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        mSeekBar = seekBar
        mSeekBar?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mIsUserTouch = true
            } else if (event.action == MotionEvent.ACTION_UP) {
                mIsUserTouch = false
            }
            // Returning false leaves the event unconsumed, so the SeekBar still handles the drag
            // itself.
            false
        }
    }
}
