/*
 * Declares what a local album content screen needs from its model: playback control for an album
 * video, loading a full image into an ImageView, deleting an item, stopping preview, cancelling a
 * download, and access to the P2P camera. Playback calls report through OperationDelegateCallBack,
 * and startPlayAlbumFile also takes a second callback, finishCallBack.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.widget.ImageView
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

interface ILocalAlbumContentModel {

    fun getP2PCamera(): IThingSmartCameraP2P<Any>

    /**
     * play video
     */
    fun startPlayAlbumFile(
        bean: MediaContentBean, callBack: OperationDelegateCallBack,
        finishCallBack: OperationDelegateCallBack
    )

    fun pausePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun resumePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun stopPlayAlbumFile(callBack: OperationDelegateCallBack)

    fun loadOriginImg(albumName: String, imageView: ImageView?, bean: MediaContentBean)


    fun deleteFile(mediaBean: LocalAlbumBean)

    fun stopPreview(callBack: OperationDelegateCallBack)

    /**
     * Returns a Boolean rather than taking a callback, so the answer is given synchronously.
     */
    fun checkVideoAvailable(bean: MediaContentBean?): Boolean

    fun cancelDownload()

}
