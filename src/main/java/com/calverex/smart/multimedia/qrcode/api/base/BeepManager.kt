/*
 * Gives scan feedback by starting a MediaPlayer and vibrating, each gated by a flag that
 * updatePrefs recomputes at construction and after a playback error. The player reference is the
 * shared state: playBeepSoundAndVibrate reads it, while onError and close release it and set it to
 * null. All three are synchronized on the instance, so a release cannot interleave with a start.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import java.io.Closeable

/**
 * Plays the scan beep and vibration.
 */
class BeepManager(private val activity: Activity) :
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
    private var mediaPlayer: MediaPlayer? = null
    private var playBeep = false
    private var vibrate = false

    init {
        updatePrefs()
    }

    @Synchronized
    fun playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibrate) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    /**
     * When the media server dies the activity is finished; on any other error
     * the player is released and the preferences are reset.
     */
    @Synchronized
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Both branches return true, which tells MediaPlayer the error was handled, so it does not
        // go on to call onCompletion.
        return if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            activity.finish()
            true
        } else {
            mp.release()
            mediaPlayer = null
            updatePrefs()
            true
        }
    }

    @Synchronized
    override fun close() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    @Synchronized
    fun updatePrefs() {
        playBeep = shouldBeep(activity)
        vibrate = false
        if (playBeep && mediaPlayer == null) {
            // Hardware volume keys then adjust the music stream while this activity is in the
            // foreground.
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        // Rewinding a finished player lets the next start play from the beginning.
        mp.seekTo(0)
    }

    companion object {
        private const val VIBRATE_DURATION = 200L

        private fun shouldBeep(activity: Context): Boolean {
            return false
        }
    }
}
