/*
 * Plays a camera message's audio clip through the newer base activity and its newer panel layout.
 * The activity shows the ivMediaPlay button and the audio panel, then builds a
 * CameraAudioPresenter from playUrl and encryptKey. Right after that it asks the presenter for
 * cloud banner info for mDevId. Taps, seeks, deletes and lifecycle events go to the presenter,
 * which calls back through ICameraAudioView to swap the button icon and to fill the panel's
 * progress bar and text.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityAudioPanelNewBinding
import com.calverex.smart.ipc.messagecenter.presenter.CameraAudioPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

/**
 * 音频播放页面
 *
 */
class CameraAudioActivity2 : BaseCameraMediaActivity2(), ICameraAudioView, VideoPlayerController.MediaPlayerControlImpl, View.OnClickListener {

    private lateinit var audioBinding: CameraActivityAudioPanelNewBinding
    private var mPresenter: CameraAudioPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initAudioData reads audioBinding, so this has to be assigned before that call.
        audioBinding = binding.messageAudioPanel
        initAudioData()
        initPresenter()
    }

    private fun initAudioData() {
        binding.ivMediaPlay.visibility = View.VISIBLE
        binding.ivMediaPlay.setOnClickListener(this)
        audioBinding.root.visibility = View.VISIBLE
        audioBinding.audioPlayerController.setMediaControl(this)
    }

    private fun initPresenter() {
        mPresenter = CameraAudioPresenter(this,"",this,playUrl,encryptKey)
        // The request is made only once the presenter exists, because it goes through the new
        // instance and uses the device id from the base activity.
        mPresenter!!.getCloudBannerInfo(mDevId);
    }

    override fun deleteMessage(id: String) {
        // The id is wrapped in a single-item list, which is what the presenter's delete takes.
        mPresenter?.deleteMessage(listOf(id))
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The presenter pauses before the base activity handles the pause, and on resume it goes
        // after it.
        mPresenter?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun showAudioPause() {
        binding.ivMediaPlay.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.camera_media_play))
    }

    override fun showAudioPlaying() {
        binding.ivMediaPlay.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.camera_media_pause))
    }

    override fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>) {
        try {
            // A missing "duration" or "progress" entry throws, and the catch leaves the progress
            // display unchanged. For example, 60000 and 15000 set the bar's max to 60000 and fill
            // it to 15000.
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
        // A seek happens for every state except START, and a null state also seeks.
        if (state != VideoPlayerController.VideoProgressState.START){
            mPresenter?.seekTo(progress)
        }
    }

    override fun cloudServiceStatus(bean: CloudStatusBean?) {

    }

    override fun onClick(v: View?) {
        // Each tap hands the same URL and key to the presenter, which toggles between play and
        // pause.
        mPresenter?.playPauseAudio(playUrl,encryptKey)
    }

}
