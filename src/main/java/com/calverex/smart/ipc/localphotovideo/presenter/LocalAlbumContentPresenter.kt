/*
 * The device album's file page presenter: a file shown in full (its download from the camera with its progress,
 * then the picture, or the video made ready to play), a video played on the camera, and the file deleted from the
 * camera and the phone (the page then moves on). Its model's results come as messages (LocalAlbumContentModel).
 */
package com.calverex.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.os.Message
import android.widget.ImageView
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumContentModel
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView

class LocalAlbumContentPresenter(
    context: Context,
    private val mView: ILocalAlbumContentView,
    devId: String,
    private val albumName: String
) : BasePresenter(context), IAlbumContentPresenter {

    private val mModel = LocalAlbumContentModel(context, mHandler, devId, albumName)
    private var mDeleting: LocalAlbumBean? = null

    override val devid: String? = devId

    override val p2PCamera: IThingSmartCameraP2P<*>?
        get() = mModel.getP2PCamera()

    private var mSupportStreamDownloading = false

    override val isSupportStreamDownloading: Boolean
        get() = mSupportStreamDownloading

    fun setSupportStreamDownloading(support: Boolean) {
        mSupportStreamDownloading = support
    }

    override fun startPlayAlbumFile(bean: MediaContentBean, callBack: OperationDelegateCallBack, finishCallBack: OperationDelegateCallBack) {
        mModel.startPlayAlbumFile(bean, callBack, finishCallBack)
    }

    override fun pausePlayAlbumFile(callBack: OperationDelegateCallBack) {
        mModel.pausePlayAlbumFile(callBack)
    }

    override fun resumePlayAlbumFile(callBack: OperationDelegateCallBack) {
        mModel.resumePlayAlbumFile(callBack)
    }

    override fun stopPlayAlbumFile(callBack: OperationDelegateCallBack) {
        mModel.stopPlayAlbumFile(callBack)
    }

    override fun stopPreview(callBack: OperationDelegateCallBack?) {
        callBack?.let { mModel.stopPreview(it) }
    }

    override fun loadOriginImg(imageView: ImageView?, bean: MediaContentBean?) {
        bean ?: return
        mModel.loadOriginImg(albumName, imageView, bean)
    }

    override fun checkVideoAvailable(bean: MediaContentBean?): Boolean = mModel.checkVideoAvailable(bean)

    override fun deleteFile(bean: MediaContentBean?) {
        val item = bean as? LocalAlbumBean ?: return
        mDeleting = item
        mView.deleting()
        mModel.deleteFile(item)
    }

    fun cancelDownload() {
        mModel.cancelDownload()
    }

    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as? Result<*>
        when (msg.what) {
            103 -> mView.showDownloadProgress()
            100 -> mView.updateProgress(result?.obj as? Int ?: 0)
            101 -> mView.dismissProgress()
            102 -> {
                mView.dismissProgress()
                mView.updateViewState(ContentViewState.ERROR)
            }
            105 -> {
                mView.updateViewState(ContentViewState.NORMAL)
                mView.resetVideoView()
            }
            106 -> mView.updateViewState(ContentViewState.ERROR)
            111, 120, 121 -> if (mDeleting != null) {
                mDeleting = null
                mView.deleteFailed()
            }
            112 -> mDeleting?.let {
                mDeleting = null
                mView.deleteSuc()
                mView.onDeleteMediaFinish(it)
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel.onDestroy()
        super.onDestroy()
    }
}
