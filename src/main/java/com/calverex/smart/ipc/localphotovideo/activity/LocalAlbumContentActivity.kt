/*
 * Shows one media item from a device's local album by joining the base album content screen with
 * LocalAlbumContentPresenter, which loads the origin image and runs downloads. onCreate reads the
 * device id and album name from the intent before calling super, because the lazily built
 * presenter captures them on first use. The adapter and video view report the item being shown
 * through the listeners here. These listeners record the current image and video view and turn
 * sharing off until loading finishes. resetVideoView then points the video view at the origin file
 * and turns sharing back on. A single CloudProgressView is reused for download and delete
 * progress, and dismissProgress tears it down.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.presenter.LocalAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.smart.base.utils.ThingFileUtils
import java.io.File

/**
 * 行车记录仪内容详情
 */
class LocalAlbumContentActivity : AbsAlbumContentActivity(), ILocalAlbumContentView {

    /**
     * Shared by the download and delete progress. It is set back to null whenever it is destroyed,
     * so a null check decides whether a new dialog is built.
     */
    private var mProgressView: CloudProgressView? = null
    private var currVideoView: LocalAlbumVideoView? = null
    private var currImg: ImageView? = null
    private var albumName = ""
    private var devId = ""

    /**
     * Lazy so the presenter is built after onCreate has filled devId and albumName; building it
     * earlier would capture the empty defaults.
     */
    private val presenterImpl by lazy {
        LocalAlbumContentPresenter(
            this,
            this,
            devId,
            albumName
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // A missing device id logs and finishes the activity, but execution still reaches
        // super.onCreate with devId left empty.
        if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
            devId = intent.getStringExtra("extra_camera_uuid") ?: ""
        } else {
            L.e(TAG, "devId is null")
            finish()
        }
        // album_name is optional; without it albumName stays the empty string.
        intent.getStringExtra("album_name")?.run {
            albumName = this
        }
        // First access to presenterImpl, so this line builds the presenter from the values read
        // above and must stay after them.
        presenterImpl.setSupportStreamDownloading(intent.getBooleanExtra("album_support_stream_downloading", false))
        super.onCreate(savedInstanceState)
    }

    override fun updateViewState(state: ContentViewState) {
        when (state) {
            // Clearing the drawable keeps a stale picture from showing behind the error text, and
            // sharing is turned off for the failed item.
            ContentViewState.ERROR -> {
                currImg?.setImageDrawable(null)
                ViewUtils.setViewVisible(tvError)
                shareButtonEnabled = false
                updateView(View.INVISIBLE)
            }
            ContentViewState.NORMAL -> {
                ViewUtils.setViewGone(tvError)
            }
            else -> {}
        }
    }

    override fun hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog()
    }

    override fun showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true)
    }

    override fun updateProgress(percent: Int) {
        mProgressView?.setProgressWithAnimation(percent, "")
    }

    override fun showDownloadProgress() {
        // Keeps the screen on while downloading; dismissProgress clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Only one download dialog exists at a time; a repeated call while one is showing only
        // sets the keep-screen-on flag again.
        if (mProgressView == null) {
            mProgressView = CloudProgressView(this).also {
                it.isShowCancel(true)
                it.hideProgressText(true)
                it.setCancelTxt(getString(R.string.action_cancel))
                it.showDialog()
                // Cancelling stops the presenter's download and drops the dialog reference, so the
                // next showDownloadProgress builds a fresh one.
                it.setOnCancelListener {
                    presenterImpl.cancelDownload()
                    mProgressView?.onDestroy()
                    mProgressView = null
                }
            }
        }
    }

    override fun dismissProgress() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mProgressView?.onDestroy()
        mProgressView = null
    }

    override fun getShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener {
        return object : LocalAlbumContentAdapter.ShowPhotoListener {
            override fun onShowPhoto(ig: ImageView, mediaBean: MediaContentBean?) {
                // Only LocalAlbumBean items are handled and others are ignored. Sharing stays off
                // until a later result turns it back on.
                if (mediaBean is LocalAlbumBean) {
                    shareButtonEnabled = false

                    currImg = ig

                    presenterImpl.loadOriginImg(ig, mediaBean)
                }
            }

        }
    }

    override fun getShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener {
        return object :LocalAlbumVideoView.ShowVideoCoverListener {
            /**
             * Same as the photo listener, but it also remembers the video view that resetVideoView
             * later plays the file in.
             */
            override fun onShowCover(ig: ImageView, mediaBean: MediaContentBean?,videoView: LocalAlbumVideoView) {
                if (mediaBean is LocalAlbumBean) {
                    shareButtonEnabled = false

                    currVideoView = videoView
                    currImg = ig

                    presenterImpl.loadOriginImg(ig, mediaBean)
                }
            }

        }
    }

    override fun getVideoLoadListener(): LocalAlbumCameraView.VideoLoadListener {
        return object :LocalAlbumCameraView.VideoLoadListener {
            override fun onVideoLoaded(loadSuccess: Boolean?, mediaBean: MediaContentBean?) {
                // A null result leaves shareButtonEnabled unchanged.
                loadSuccess?.let { shareButtonEnabled = it }
            }

        }
    }

    override fun resetVideoView() {
        try {
            // Sharing is turned on before the type checks, so it becomes true even when the
            // current item is not a LocalAlbumBean.
            shareButtonEnabled = true
            if (mCurrentMediaBean is LocalAlbumBean) {
                val bean = mCurrentMediaBean as LocalAlbumBean
                if (bean.isVideo) {

                    // Plays the origin file, built as drivingRecorderOriginPath(devId) plus the
                    // bean's filename, which is the same path getSharePath returns.
                    val path =
                        IPCCameraUtils.drivingRecorderOriginPath(devId) + bean.filename
                    val videoUri = Uri.fromFile(File(path))
                    currVideoView?.setVideoURI(videoUri)
                    currVideoView?.setVideoErrorListener(object : MediaPlayer.OnErrorListener {
                        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                            L.e(TAG, "video error: $what $extra")
                            // Only extra == -1004 clears the video and switches to the error
                            // state. Other errors are only logged, and returning true marks every
                            // error as handled.
                            if (extra == -1004){
                                currVideoView?.setVideoURI(null)
                                updateViewState(ContentViewState.ERROR)
                            }
                            return true
                        }
                    })
                    updateView(View.VISIBLE)
                } else {
                    // For photos, the video source and error listener left on the remembered video
                    // view are cleared.
                    currVideoView?.setVideoURI(null)
                    currVideoView?.setVideoErrorListener(null)
                }
            }
        }catch (e:Exception){
            L.d(TAG,e.toString())
        }

    }

    override fun getPresenter(): IAlbumContentPresenter = presenterImpl

    /**
     * Shares the origin file rather than the thumbnail; items that are not LocalAlbumBean give an
     * empty path.
     */
    override fun getSharePath(): String {
        if (mCurrentMediaBean is LocalAlbumBean) {
            val orginPath = IPCCameraUtils.drivingRecorderOriginPath(devId)
            val bean = mCurrentMediaBean as LocalAlbumBean
            return orginPath + bean.filename
        } else return ""
    }

    /**
     * 是否有缩略图
     */
    private fun hasThumbnail(): Boolean {
        // True only when the thumbnail under drivingRecorderThumbnailPath(devId) exists and
        // checkImgAvailable accepts it.
        if (mCurrentMediaBean is LocalAlbumBean) {
            val bean = mCurrentMediaBean as LocalAlbumBean
            val path =
                IPCCameraUtils.drivingRecorderThumbnailPath(devId) + bean.filename
            val isThumbnailExist = ThingFileUtils.isFileExists(path)
            val isImageAvailable = DeviceLocalAlbumTools.checkImgAvailable(path)
            if (isThumbnailExist && isImageAvailable) {
                return true
            }
        }
        return false
    }

    override fun onDeleteMediaFinish(mediaBean: MediaContentBean) {
        // Releases the video source and its listener before the base class handles the removal.
        currVideoView?.setVideoURI(null)
        currVideoView?.setVideoErrorListener(null)
        super.onDeleteMediaFinish(mediaBean)
    }

    override fun deleteSuc() {
        dismissProgress()
    }

    override fun deleteFailed() {
        dismissProgress()
    }

    /**
     * Delete progress reuses the download dialog, and both deleteSuc and deleteFailed close it
     * through dismissProgress.
     */
    override fun deleting() {
        showProgress(getString(R.string.ipc_cloud_delete))
    }

    /**
     * Reuses an existing dialog, hides cancel and fills the bar to 100 with the given text.
     * Deleting therefore shows as a labelled busy state rather than real progress.
     */
    private fun showProgress(str: String) {
        if (mProgressView == null) {
            mProgressView = CloudProgressView(this)
        }
        mProgressView?.isShowCancel(false)

        mProgressView?.setProgressWithAnimation(100, str)

        mProgressView?.showDialog()
    }

    companion object{
        const val TAG = "LocalAlbumContentActivity"
    }


}
