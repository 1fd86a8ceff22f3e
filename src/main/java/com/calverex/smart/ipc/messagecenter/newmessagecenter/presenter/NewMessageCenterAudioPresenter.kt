/*
 * Presenter for a message-center audio clip that sends playback, seeking, muting, message deletion
 * and cloud banner or status queries to a CameraAudioModel and turns the model's Handler messages
 * into view updates. startPlayAudio stores the URL and key that seekTo and replay messages later
 * reuse, so it must run before either can do anything. The isPlaying and isPlayEnd flags change
 * only in startPlayAudio and handleMessage, and playPauseAudio reads them to choose between
 * restart, pause and resume. onDestroy stops audio, releases the model and drops the view.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.base.presenter.BaseCameraPresenter
import com.calverex.smart.ipc.messagecenter.model.CameraAudioModel
import com.calverex.smart.ipc.messagecenter.model.ICameraAudioModel
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.INewMessageCenterAudioView
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean

class NewMessageCenterAudioPresenter(
    context: Context,
    devId: String,
    view: INewMessageCenterAudioView
) : BaseCameraPresenter(context) {

    /**
     * Becomes true only when the model reports the end of playback, so the next playPauseAudio
     * restarts the clip instead of resuming it.
     */
    private var isPlayEnd = false
    private var isPlaying = false
    private var mEncryptKey: String? = null
    private var mUrl: String? = null
    private var mView: INewMessageCenterAudioView? = view
    /**
     * The model is given the inherited mHandler, and the messages handled below arrive through it.
     */
    private var model: ICameraAudioModel? = CameraAudioModel(context, devId, mHandler)

    private fun playAudio(audioUrl: String, encryptKey: String) {
        model?.playAudio2(audioUrl, encryptKey)
    }

    fun deleteMessage(id: List<String>) {
        model?.deleteMessage(id)
    }

    fun getCloudBannerInfo(deviceId: String?) {
        model?.getCloudBannerInfo(deviceId)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            11006 -> {
                if (msg.arg1 == 0) {
                    mView?.cloudBanner(msg.obj as CameraCloudBannerBean)
                }
            }

            11007 -> {
                if (msg.arg1 == 0) {
                    mView?.cloudServiceStatus(msg.obj as CloudStatusBean)
                }
            }

            10099 -> {
                // A replay request does nothing unless startPlayAudio has already stored a URL and
                // key.
                if (mUrl != null && mEncryptKey != null) {
                    mUrl?.let { mEncryptKey?.let { it1 -> playAudio(it, it1) } }
                }
            }

            10100 -> {

                mView?.updatePlayProgress(msg.obj as Map<String, Long>)
            }

            11001 -> {
                // An arg1 of 0 marks the clip as playing and clears the end flag; any other value
                // shows it as paused.
                if (msg.arg1 == 0) {

                    isPlaying = true
                    isPlayEnd = false
                    mView?.showAudioPlaying()
                } else {
                    isPlaying = false
                    mView?.showAudioPause()
                }
            }

            11002 -> {
                if (msg.arg1 == 0) {
                    isPlaying = false
                    mView?.showAudioPause()
                }
            }

            11004 -> {

                // Both flags reset whatever arg1 is, but only the zero case also tells the model
                // to stop.
                isPlayEnd = true
                isPlaying = false
                if (msg.arg1 == 0) {

                    model?.onStopAudio()
                    mView?.showAudioPause()
                } else {
                    mView?.showAudioPause()
                }
            }

            11003 -> {
                if (msg.arg1 == 0) {
                    isPlaying = true
                    isPlayEnd = false
                    mView?.showAudioPlaying()
                }
            }

            11005 -> {
                if (msg.arg1 == 0) {
                    // The screen is closed before success is reported, and arg1 values other than
                    // 0 and 1 are ignored.
                    mView?.finishActivity()
                    mView?.deleteMessageSuccess(msg.obj as? String)
                } else if (msg.arg1 == 1) {
                    mView?.deleteMessageFail()
                }
            }
        }
        // Every message still goes to the base handler, whose result is returned.
        return super.handleMessage(msg)
    }

    fun isPlayEnded(): Boolean {
        return isPlayEnd
    }

    fun isPlaying(): Boolean {
        return isPlaying
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
        model?.onDestroy()
        // With the view cleared, any later model messages update nothing.
        mView = null
    }

    override fun onPause() {
        model?.onPause()
        pauseAudio()
    }

    override fun onResume() {
        model?.onResume()
    }

    fun pauseAudio() {
        model?.pauseAudio()
    }

    fun playPauseAudio(audioUrl: String, encryptKey: String) {
        // Once the end is reached, for example after message 11004, the clip restarts from the
        // passed URL whatever isPlaying says.
        if (isPlayEnd) {
            playAudio(audioUrl, encryptKey)
            return
        }
        if (isPlaying) {
            pauseAudio()
        } else {
            resumeAudio()
        }
    }

    fun queryCloudServiceStatus(deviceId: String?) {
        model?.queryCloudServiceStatus(deviceId)
    }

    fun resumeAudio() {
        model?.resumeAudio()
    }

    fun seekTo(progress: Int) {
        if (mUrl != null && mEncryptKey != null) {
            // A seek restarts playback of the stored clip at progress, so it does nothing before
            // startPlayAudio.
            model?.let { mUrl?.let { it1 -> mEncryptKey?.let { it2 -> it.playAudio(it1, it2, progress) } } }
        }
    }

    fun setMute(mute: Int) {
        model?.setMute(mute)
    }

    fun startPlayAudio(audioUrl: String, encryptKey: String) {
        mUrl = audioUrl
        mEncryptKey = encryptKey
        // Both flags are cleared so a new clip does not take on the previous clip's ended or
        // playing state.
        isPlayEnd = false
        isPlaying = false
        playAudio(audioUrl, encryptKey)
    }

    fun stopAudio() {
        model?.stopAudio()
    }
}
