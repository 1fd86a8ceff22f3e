/*
 * Drives media playback and audio routing through one lazily created singleton that holds the
 * application Context, AudioManager, PackageManager and an IO executor. Transport commands are
 * sent as simulated media key presses. Play and play-pause also queue a background task that, if
 * nothing is playing and notification access is granted, launches a music app and then sends
 * play-pause. The volatile isOpenMusicApp flag is set before that task is queued and cleared on
 * each of its return paths, so further requests are skipped while one is pending. Headset and
 * speaker switches use Bluetooth A2DP connect or disconnect callbacks from Android 12 on, and mode
 * plus speakerphone flags before that.
 */
package com.calverex.smart.messagepush.controller

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.NotifyUtils
import com.calverex.smart.messagepush.utils.connectBluetoothA2dp
import com.calverex.smart.messagepush.utils.disconnectBluetoothA2dp
import java.io.File
import java.util.concurrent.ExecutorService

class AudioController {

    /**
     * Application context from MicroContext, used to start activities and for the Bluetooth
     * routing calls.
     */
    private val mContext: Context
    internal val mAudioManager: AudioManager
    private val mPackageManager: PackageManager
    /**
     * Runs the wake-up task off the caller's thread; wakeupMusicApp checks isShutdown first and
     * skips the wake-up rather than submit to a shut-down executor.
     */
    private var mWakeupThread: ExecutorService

    /**
     * True from the moment a wake-up task is queued until it returns; it is written on the
     * executor thread and read on the caller's thread, hence volatile.
     */
    @Volatile
    private var isOpenMusicApp = false

    companion object {
        /**
         * ##### 获取单例对象
         */
        val instance: AudioController
            get() = instanceDelegate.value

        /**
         * SYNCHRONIZED lazy means concurrent first access builds only one instance; construction
         * calls MicroContext.getApplication(), so the application must be available before the
         * first use of instance.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioController() }

        /**
         * ##### 模拟发送键值
         * @param audioManager [AudioManager]
         * @param keyCode int
         */
        private fun sendKeyEvent(audioManager: AudioManager, keyCode: Int) {
            // A down event followed by an up event forms one complete key press for the receiving
            // player.
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }

        /**
         * ##### 尝试唤起音乐App
         * @param audioController [AudioController] 单例
         * **需要获取通知权限**，不然无法获取唤起app的权限
         */
        private fun runWakeupMusicApp(audioController: AudioController) {
            // 延时等待
            try {
                // The wait lets the key event the caller just sent take effect before
                // isMusicActive is read below.
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                // An interrupt is only logged; the task goes on with its checks without restoring
                // the interrupt flag.
                e.printStackTrace()
            }
            // 如果正在播放音乐，就不继续执行
            if (audioController.mAudioManager.isMusicActive) {
                // Each early return clears the flag; otherwise wakeupMusicApp would never queue
                // another attempt.
                audioController.isOpenMusicApp = false
                return
            }
            // 如果通知的权限没开启，就不继续执行
            if (!NotifyUtils.isNotificationListenerEnabled()) {
                audioController.isOpenMusicApp = false
                return
            }

            // 如果默认的音乐播放器不为空，就启动该播放器，否则查找可播放音频的应用
            val musicAppName = MusicUtils.getMusicAppName()
            // TextUtils.isEmpty treats null and "" alike, so a missing name falls through to
            // querying apps that handle audio.
            if (!TextUtils.isEmpty(musicAppName)) {
                try {
                    // Any exception from the launch, for example when the package has no launch
                    // intent, is logged and the task still goes on to send play-pause.
                    audioController.mContext.startActivity(
                        audioController.mPackageManager
                            .getLaunchIntentForPackage(musicAppName)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // The VIEW intent with an audio MIME type is used only to find apps that handle
                // audio; the first match's package launch intent is started, not this intent.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.setDataAndType(Uri.fromFile(File("")), "audio/*")
                //通过queryIntentActivities获取默认的内置应用集合
                val resolveInfo =
                    audioController.mPackageManager
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                // With no match nothing is launched, but the wait and the play-pause key below
                // still happen.
                if (resolveInfo.size > 0) {
                    try {
                        audioController.mContext.startActivity(
                            audioController.mPackageManager
                                .getLaunchIntentForPackage(resolveInfo[0].activityInfo.packageName)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // 延时等待
            try {
                // The second wait gives the launched app time to start before play-pause is sent
                // to it.
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            // 模拟发送 “播放暂停” 事件
            sendKeyEvent(audioController.mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
            audioController.isOpenMusicApp = false
        }
    }

    /**
     * All services come from the application context, so the singleton keeps no reference to an
     * activity.
     */
    init {
        mContext = MicroContext.getApplication()
        mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mPackageManager = mContext.packageManager
        mWakeupThread = ThreadEnv.ioExecutor()
    }

    /**
     * ##### 唤醒音乐APP
     */
    private fun wakeupMusicApp() {
        // Skips when music is already playing, when an attempt is already pending, or when the
        // executor is shut down.
        if (!mAudioManager.isMusicActive && !isOpenMusicApp && !mWakeupThread.isShutdown) {
            isOpenMusicApp = true
            mWakeupThread.execute {
                // Passes the singleton so the companion function can read its private fields and
                // reset isOpenMusicApp.
                runWakeupMusicApp(this)
            }
        }
    }

    /**
     * ##### 切换到耳机模式
     */
    fun changeToHeadSet() {
        L.d("MessagePush_TAG", "changeToHeadSet")
        // From Android 12 (S), routing goes through the A2DP connect call, and the callback
        // receives whether music was active at the time of the call; older versions switch the
        // mode and turn speakerphone off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val isMusicActive = mAudioManager.isMusicActive
            connectBluetoothA2dp(mContext, ChangeToHeadSetCallback(isMusicActive, this))
        } else {
            (mContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
                it.mode = AudioManager.MODE_NORMAL
                it.isSpeakerphoneOn = false
            }
        }
    }

    /**
     * ##### 切换到扬声器模式
     */
    fun changeToSpeaker() {
        L.d("MessagePush_TAG", "changeToSpeaker")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val isMusicActive = mAudioManager.isMusicActive
            disconnectBluetoothA2dp(mContext, ChangeToSpeakerCallback(isMusicActive, this))
        } else {
            (mContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
                // Communication mode with speakerphone on sends output to the loudspeaker, the
                // counterpart of MODE_NORMAL with speakerphone off in changeToHeadSet.
                it.mode = AudioManager.MODE_IN_COMMUNICATION
                @Suppress("DEPRECATION")
                it.isSpeakerphoneOn = true
            }
        }
    }

    /**
     * ##### 继续播放
     */
    fun musicPlay() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY)
        // The wake-up is queued after the key press, so its delayed isMusicActive check shows
        // whether the key alone started playback.
        wakeupMusicApp()
    }

    /**
     * ##### 暂停
     */
    fun musicPause() {
        // Pause, stop, next and previous only send a key and never launch a music app.
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PAUSE)
    }

    /**
     * ##### 停止播放
     */
    fun musicStop() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_STOP)
    }

    /**
     * ##### 播放或暂停
     */
    fun musicPlayPause() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        wakeupMusicApp()
    }

    /**
     * ##### 下一首
     */
    fun musicNext() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    /**
     * ##### 上一首
     */
    fun musicPrevious() {
        sendKeyEvent(mAudioManager, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    /**
     * ##### 音量+
     */
    fun volumeUp() {
        // Raises STREAM_MUSIC by one step and shows the system volume panel; the step is in the
        // same units as getCurrentVolume and getMaxVolume.
        mAudioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
        )
    }

    /**
     * ##### 音量-
     */
    fun volumeDown() {
        mAudioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
        )
    }

    /**
     * ##### 获取当前音量
     */
    fun getCurrentVolume(): Int {
        // Returns a step index, not a percentage; for example 7 with a getMaxVolume of 15 is
        // roughly half volume.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * ##### 获取最大音量
     */
    fun getMaxVolume(): Int {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * ##### 是否在播放
     */
    fun isMusicActive(): Boolean {
        // Reflects playback by any app on the device, not just playback started through this
        // controller.
        return mAudioManager.isMusicActive
    }
}
