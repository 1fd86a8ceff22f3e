/*
 * The device album's file page as its views see it: the camera (its id and P2P channel), whether it streams a video
 * while downloading, a video's play (start from the file's start time, pause, resume, stop; the preview stopped), a
 * photo shown in full, whether a downloaded video can be played, and a file deleted.
 */
package com.calverex.smart.ipc.localphotovideo.presenter

import android.widget.ImageView
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

interface IAlbumContentPresenter {
    val devid: String?

    val p2PCamera: IThingSmartCameraP2P<*>?

    val isSupportStreamDownloading: Boolean

    fun startPlayAlbumFile(bean: MediaContentBean, callBack: OperationDelegateCallBack, finishCallBack: OperationDelegateCallBack)

    fun pausePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun resumePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun stopPlayAlbumFile(callBack: OperationDelegateCallBack)

    fun stopPreview(callBack: OperationDelegateCallBack?)

    fun loadOriginImg(imageView: ImageView?, bean: MediaContentBean?)

    fun checkVideoAvailable(bean: MediaContentBean?): Boolean

    fun deleteFile(bean: MediaContentBean?)
}
