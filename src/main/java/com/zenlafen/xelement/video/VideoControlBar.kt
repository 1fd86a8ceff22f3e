/*
 * Builds a horizontal video control strip on a translucent black background, and turns its clicks
 * and drags into callbacks for whatever owns the player. Playback state flows in through
 * updateProgress and the setX methods, which only repaint icons, text and the track. User input
 * flows out through the on* lambdas. The seek bar works in per-mille (0..1000) of the duration
 * cached by the last updateProgress call, and the buffered amount goes straight to the track
 * drawable on its 0..10000 level scale. While that cached duration is zero or below, dragging
 * neither updates the time text nor fires onSeek.
 */
package com.zenlafen.xelement.video

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.zenlafen.xelement.R
import com.zenlafen.xelement.slider.CompactSeekBar

/**
 * 视频控制条
 * 结构：[ 播放暂停 ] [ 进度条 ] [ 00:00 / 00:00 ] [ 弹幕 ] [ 静音 ] [ 全屏 ]
 */
class VideoControlBar(context: Context) : LinearLayout(context) {

    /**
     * Tinted white and padded 6dp inside a 36dp square, so the icon draws in a 24dp area while the
     * whole square stays tappable; setPlaying swaps its image.
     */
    val playToggleButton = AppCompatImageView(context).apply {
        layoutParams = LayoutParams(dp(36f), dp(36f)).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginEnd = dp(4f)
        }
        setImageResource(R.drawable.ic_video_play)
        setColorFilter(Color.WHITE)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setPadding(dp(6f), dp(6f), dp(6f), dp(6f))
    }

    /**
     * Kept as a field because updateProgress writes the buffered level into it directly rather
     * than through the seek bar's secondaryProgress.
     */
    private val trackDrawable: VideoTrackDrawable = VideoTrackDrawable().apply {
        trackColor = Color.parseColor("#33FFFFFF")
        bufferedColor = Color.parseColor("#80FFFFFF")
        activeColor = Color.WHITE
        trackHeight = dp(2f)
    }

    /**
     * Zero width with weight 1 makes the bar take all width the other children leave, including
     * space freed when a button is set to GONE.
     */
    val seekBar: CompactSeekBar = CompactSeekBar(context).apply {
        layoutParams = LayoutParams(0, dp(36f), 1f).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = dp(4f)
            marginEnd = dp(4f)
        }
        desiredHeight = dp(36f)
        progressDrawable = trackDrawable
        thumb = createThumbDrawable()
        // Progress is per-mille of duration; for example, 30 s into a 120 s video gives 30000 *
        // 1000 / 120000 = 250.
        max = 1000
        setPadding(dp(6f), 0, dp(6f), 0)
    }

    val timeDisplay = AppCompatTextView(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginEnd = dp(4f)
        }
        setTextColor(Color.WHITE)
        textSize = 11f
        text = "00:00 / 00:00"
        setSingleLine(true)
    }

    /**
     * Starts in the enabled look, green text and border, to match createDanmuBackground(true).
     */
    val danmuToggleButton = AppCompatTextView(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = dp(8f)
            marginEnd = dp(6f)
        }
        text = context.getString(com.zenlafen.tasm.R.string.xelement_danmu_toggle)
        setTextColor(Color.parseColor("#4CAF50"))
        textSize = 12f
        setSingleLine(true)
        setPadding(dp(6f), dp(2f), dp(6f), dp(2f))
        background = createDanmuBackground(true)
    }

    val muteButton = AppCompatImageView(context).apply {
        layoutParams = LayoutParams(dp(36f), dp(36f)).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginEnd = dp(2f)
        }
        setImageResource(R.drawable.ic_video_sound_on)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setPadding(dp(6f), dp(6f), dp(6f), dp(6f))
    }

    val fullscreenButton = AppCompatImageView(context).apply {
        layoutParams = LayoutParams(dp(32f), dp(32f)).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        setImageResource(R.drawable.ic_video_fullscreen_enter)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setPadding(dp(2f), dp(2f), dp(2f), dp(2f))
    }

    /**
     * All callbacks default to null, so clicks and seeks do nothing until the owner assigns them.
     */
    var onPlayToggle: (() -> Unit)? = null
    var onSeek: ((Long) -> Unit)? = null
    var onFullscreenToggle: (() -> Unit)? = null
    var onMuteToggle: (() -> Unit)? = null
    var onDanmuToggle: (() -> Unit)? = null
    /**
     * True only between the start and end of a touch drag; it can be read from outside but is
     * written only by the seek listener.
     */
    var isSeeking = false
        private set
    /**
     * Cached by every updateProgress call, even a non-positive one, so a later drag uses whatever
     * duration was last reported.
     */
    private var internalDurationMs = 0L

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#99000000"))
        setPadding(dp(4f), dp(2f), dp(4f), dp(2f))

        // Add order sets the left-to-right order of the row.
        addView(playToggleButton)
        addView(seekBar)
        addView(timeDisplay)
        addView(danmuToggleButton)
        addView(muteButton)
        addView(fullscreenButton)

        playToggleButton.setOnClickListener { onPlayToggle?.invoke() }
        danmuToggleButton.setOnClickListener { onDanmuToggle?.invoke() }
        muteButton.setOnClickListener { onMuteToggle?.invoke() }
        fullscreenButton.setOnClickListener { onFullscreenToggle?.invoke() }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags refresh the label, so the text follows the finger before any
                // seek is committed; progress 500 on a 90000 ms video shows 00:45.
                if (fromUser && internalDurationMs > 0) {
                    val positionMs = internalDurationMs * progress / 1000
                    timeDisplay.text = "${formatTime(positionMs)} / ${formatTime(internalDurationMs)}"
                }
            }
            override fun onStartTrackingTouch(sb: SeekBar?) { isSeeking = true }
            override fun onStopTrackingTouch(sb: SeekBar?) {
                isSeeking = false
                // Seek is reported once on release, converting back from per-mille: progress 250
                // of 120000 ms gives 30000 ms.
                if (internalDurationMs > 0 && seekBar.max > 0) {
                    val positionMs = internalDurationMs * seekBar.progress.toLong() / 1000
                    onSeek?.invoke(positionMs)
                }
            }
        })
    }

    /**
     * Truncates toward zero, so 36dp at density 2.75 becomes 99 px, not 99.0 rounded up.
     */
    private fun dp(value: Float): Int =
        (value * resources.displayMetrics.density).toInt()

    /**
     * Builds a new rounded, transparent rectangle with a 1dp border each call, green when enabled
     * and half-white when not.
     */
    private fun createDanmuBackground(enabled: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(4f).toFloat()
            setColor(Color.TRANSPARENT)
            setStroke(dp(1f), Color.parseColor(if (enabled) "#4CAF50" else "#80FFFFFF"))
        }
    }

    private fun createThumbDrawable(): ShapeDrawable {
        val size = dp(12f)
        return ShapeDrawable(OvalShape()).apply {
            intrinsicWidth = size
            intrinsicHeight = size
            paint.color = Color.WHITE
        }
    }

    /**
     * A non-positive duration resets the bar, the buffered progress and the label, then returns
     * before any division by durationMs.
     */
    fun updateProgress(currentMs: Long, durationMs: Long, bufferedPercent: Int) {
        internalDurationMs = durationMs
        if (durationMs <= 0) {
            seekBar.progress = 0
            seekBar.secondaryProgress = 0
            trackDrawable.secondaryLevel = 0
            timeDisplay.text = "00:00 / 00:00"
            return
        }
        val progress = (currentMs * 1000 / durationMs).toInt().coerceIn(0, 1000)
        seekBar.progress = progress
        // Maps 0..100 percent onto the drawable's 0..10000 level scale, so 50 becomes 5000;
        // out-of-range input is clamped.
        val secondary = (bufferedPercent * 10000 / 100).coerceIn(0, 10000)
        trackDrawable.secondaryLevel = secondary
        timeDisplay.text = "${formatTime(currentMs)} / ${formatTime(durationMs)}"
    }

    /**
     * Minutes are not wrapped into hours, so 3725000 ms prints as 62:05; negative input prints as
     * 00:00.
     */
    private fun formatTime(ms: Long): String {
        val totalSec = (ms / 1000).toInt().coerceAtLeast(0)
        val minutes = totalSec / 60
        val seconds = totalSec % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun setPlaying(playing: Boolean) {
        playToggleButton.setImageResource(
            if (playing) R.drawable.ic_video_pause else R.drawable.ic_video_play
        )
    }

    fun setMuted(muted: Boolean) {
        muteButton.setImageResource(
            if (muted) R.drawable.ic_video_sound_off else R.drawable.ic_video_sound_on
        )
    }

    fun setFullscreenState(fullscreen: Boolean) {
        fullscreenButton.setImageResource(
            if (fullscreen) R.drawable.ic_video_fullscreen_exit else R.drawable.ic_video_fullscreen_enter
        )
    }

    /**
     * Text stays the same string; only its colour and border change between green and half-white.
     */
    fun setDanmuEnabled(enabled: Boolean) {
        danmuToggleButton.text = context.getString(com.zenlafen.tasm.R.string.xelement_danmu_toggle)
        danmuToggleButton.setTextColor(Color.parseColor(if (enabled) "#4CAF50" else "#80FFFFFF"))
        danmuToggleButton.background = createDanmuBackground(enabled)
    }

    /**
     * GONE removes the button from layout, so the seek bar widens to fill the gap.
     */
    fun setFullscreenButtonVisible(visible: Boolean) {
        fullscreenButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setMuteButtonVisible(visible: Boolean) {
        muteButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setPlayButtonVisible(visible: Boolean) {
        playToggleButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setDanmuButtonVisible(visible: Boolean) {
        danmuToggleButton.visibility = if (visible) VISIBLE else GONE
    }

    companion object {
        private const val MAX_LEVEL = 10000
        private const val MAX_PROGRESS = 1000
        private const val THUMB_SIZE_DP = 12.0f
    }
}
