/*
 * Plays the audio clip of a camera message. The activity turns on the play/pause button and the
 * audio panel from the base activity's binding. It then builds a CameraAudioPresenter from playUrl
 * and encryptKey and passes taps, seeks, deletes and lifecycle events on to it. The presenter
 * calls back through ICameraAudioView to swap the button icon and to push duration and progress
 * into the panel's player controller.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityAudioPanelBinding
import com.calverex.smart.ipc.messagecenter.presenter.CameraAudioPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

/**
 * 音频播放页面
 *
 */
class CameraAudioActivity : BaseCameraMediaActivity(),ICameraAudioView,VideoPlayerController.MediaPlayerControlImpl,View.OnClickListener {

    private lateinit var audioBinding: CameraActivityAudioPanelBinding
    private var mPresenter: CameraAudioPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be set before initAudioData runs, because that method reaches the panel
        // through audioBinding.
        audioBinding = binding.messageAudioPanel;
        initAudioData()
        initPresenter()
    }

    private fun initAudioData() {
        binding.ivMediaController.visibility = View.VISIBLE
        binding.ivMediaController.setOnClickListener(this)
        audioBinding.root.visibility = View.VISIBLE
        audioBinding.audioPlayerController.setMediaControl(this)
    }

    private fun initPresenter() {
        // The presenter is built after the controller is wired, from the URL and key already held
        // by the base activity.
        mPresenter = CameraAudioPresenter(this,"",this,playUrl,encryptKey)
    }

    override fun deleteMessage(id: String) {
        // The presenter takes a list of ids, so the single id is wrapped in one.
        mPresenter?.deleteMessage(listOf(id))
    }

    override fun onDestroy() {
        // The presenter is released before the base activity runs its own teardown.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        mPresenter?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun showAudioPause() {
        binding.ivMediaController.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.camera_media_play))
    }

    override fun showAudioPlaying() {
        binding.ivMediaController.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.camera_media_pause))
    }

    override fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>) {
        try {
            // If either key is missing, the exception skips the whole update, so the bar and text
            // keep their last values. For example, duration 30000 and progress 12000 give a bar
            // from 0 to 30000 filled to 12000.
            val max = (videoFrameInfo["duration"] ?: throw IllegalStateException("")).toInt()
            val progress = (videoFrameInfo["progress"] ?: throw IllegalStateException("")).toInt()

            audioBinding.audioPlayerController.setProgressMax(max)
            audioBinding.audioPlayerController.setProgressBar(progress, 0)
            audioBinding.audioPlayerController.setPlayProgressTxt(progress, max)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageChange() {

    }

    override fun onPlay() {

    }

    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        // Any state other than START, including null, triggers a seek to the reported position.
        if (state != VideoPlayerController.VideoProgressState.START){
            mPresenter?.seekTo(progress)
        }
    }

    override fun onClick(v: View?) {
        // One call handles both play and pause, and the presenter chooses which.
        mPresenter?.playPauseAudio(playUrl,encryptKey)
    }

}
