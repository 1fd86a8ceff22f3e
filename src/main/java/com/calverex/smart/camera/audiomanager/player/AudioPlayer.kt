/*
 * Plays a voice message file with the platform's player while it holds the audio focus: the
 * listener hears when it plays and stops (at its end too), its progress (0 to 1), and a loss of the
 * focus (a call), on which the caller stops it.
 */
package com.calverex.smart.camera.audiomanager.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

class AudioPlayer(context: Context) {
    interface PlayStateChangeListener {
        fun onProgressChange(currentProgress: Float)

        fun onPlayStateChange(isPlay: Boolean)

        fun onAudioFocusLoss()
    }

    /**
     * The safe cast gives null when no audio service is returned; every focus call below is then
     * skipped.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var listener: PlayStateChangeListener? = null

    /**
     * Only a permanent or transient loss reaches the listener; a duckable loss or a gain is
     * ignored. Playback is not stopped here; the listener decides.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            listener?.onAudioFocusLoss()
        }
    }

    /**
     * Re-posts itself every 200 ms on the main thread until player is null. An unknown duration (0
     * or less) skips the report: 1500 ms into a 3000 ms file gives 0.5.
     */
    private val progress = object : Runnable {
        override fun run() {
            val playing = player ?: return
            if (playing.duration > 0) listener?.onProgressChange(playing.currentPosition.toFloat() / playing.duration)
            handler.postDelayed(this, 200)
        }
    }

    fun setPlayStateChangeListener(listener: PlayStateChangeListener?) {
        this.listener = listener
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun startPlaying(path: String) {
        // Releasing any earlier player first keeps one player and one progress loop at a time.
        stopPlaying()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(path)
            // When the file ends, the player is stopped and released, so the listener hears false.
            mediaPlayer.setOnCompletionListener { stopPlaying() }
            // prepare blocks the calling thread until the file is ready to play.
            mediaPlayer.prepare()
            audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            mediaPlayer.start()
            listener?.onPlayStateChange(true)
            handler.post(progress)
        } catch (e: Exception) {
            stopPlaying()
        }
    }

    fun stopPlaying() {
        // Returns when nothing plays, so repeated calls do nothing and the listener hears false
        // once per play.
        val playing = player ?: return
        // Clearing player first makes the progress runnable's next run return and isPlaying answer
        // false.
        player = null
        handler.removeCallbacks(progress)
        try {
            // stop throws IllegalStateException on a player that never got prepared; release still
            // runs.
            playing.stop()
        } catch (ignored: IllegalStateException) {
        }
        playing.release()
        audioManager?.abandonAudioFocus(focusListener)
        listener?.onPlayStateChange(false)
    }
}
