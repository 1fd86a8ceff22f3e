/*
 * The panel's video guide: the guide's video (EXTRA_VIDEO_URL) plays on a loop, in a card of the
 * panel's width on a pad, else full screen. A tap on the video pauses or resumes it; a tap beside
 * it or the close button leaves.
 */
package com.calverex.smart.panel.common.guide

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.commons.databinding.ActivityPanelVideoGuideBinding
import com.calverex.smart.panel.commons.databinding.ActivityPanelVideoGuideFullscreenBinding
import java.io.IOException

class PanelVideoGuideActivity : BaseGuideActivity(), TextureView.SurfaceTextureListener {
    /**
     * One player lives as long as the activity and is released in onDestroy; every call on it
     * after that is invalid.
     */
    val player = MediaPlayer()
    /**
     * Guards the pause, start and isPlaying calls until preparation has finished.
     */
    private var prepared = false
    private var surface: Surface? = null
    private var stopped = false
    /**
     * Set when playback must begin or resume at the next onStart: preparation finished while
     * stopped, or onStop paused a playing video.
     */
    private var resumeOnStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val width = calculatePanelWidth()
        val playerSurface: TextureView
        if (width != null) {
            val binding = ActivityPanelVideoGuideBinding.inflate(layoutInflater)
            // The first element of the width is the card's width; null means full screen.
            binding.playerViewContainer.layoutParams.width = width[0]
            setContentView(binding.root)
            playerSurface = binding.playerSurface
            binding.close.setOnClickListener(GuideClickListener(this, 0))
            binding.guideContainer.setOnTouchListener(GuideTouchListener(this, 1))
        } else {
            val binding = ActivityPanelVideoGuideFullscreenBinding.inflate(layoutInflater)
            setContentView(binding.root)
            playerSurface = binding.playerSurface
            binding.close.setOnClickListener(GuideClickListener(this, 0))
            binding.guideContainer.setOnTouchListener(GuideTouchListener(this, 1))
        }
        playerSurface.setOnClickListener(GuideClickListener(this, 1))
        playerSurface.surfaceTextureListener = this
        // Looping is set before prepare, so every play of the video repeats.
        player.isLooping = true
        player.setOnPreparedListener {
            prepared = true
            // For example, if preparation ends while the page is in the background, resumeOnStart
            // becomes true and onStart starts the video instead.
            if (stopped) resumeOnStart = true else it.start()
        }
        try {
            // A missing extra parses as an empty Uri. On an IOException prepare is never called,
            // prepared stays false, and taps on the video do nothing.
            player.setDataSource(this, Uri.parse(intent.getStringExtra(EXTRA_VIDEO_URL).orEmpty()))
            player.prepareAsync()
        } catch (e: IOException) {
            L.e(TAG, "no guide video: $e")
        }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // The surface may arrive before or after preparation ends; the player draws once it has
        // both.
        surface = Surface(texture)
        player.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // The player drops the surface before it is released. Returning true lets the TextureView
        // free the texture itself.
        player.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }

    override fun onStart() {
        super.onStart()
        stopped = false
        if (resumeOnStart) {
            resumeOnStart = false
            player.start()
        }
    }

    override fun onStop() {
        // This is set first, so a preparation that ends later defers its start to onStart.
        stopped = true
        // Only a playing video is marked for resuming, so a video the user paused stays paused
        // after returning.
        if (prepared && player.isPlaying) {
            player.pause()
            resumeOnStart = true
        }
        super.onStop()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PanelVideoGuideActivity"
        const val EXTRA_VIDEO_URL = "videoUrl"

        @JvmStatic
        fun onPrimaryClick(activity: PanelVideoGuideActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onSecondaryClick(activity: PanelVideoGuideActivity, view: View) {
            // Before preparation ends, a tap is ignored.
            if (!activity.prepared) return
            if (activity.player.isPlaying) activity.player.pause() else activity.player.start()
        }

        /** A touch beside the video takes the touch, and leaves when the finger lifts. */
        @JvmStatic
        fun onVideoTouch(activity: PanelVideoGuideActivity, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) activity.finish()
            // Every event is taken, including ACTION_DOWN, so the ACTION_UP that leaves still
            // arrives.
            return true
        }
    }
}
