/*
 * The device album grid's model: the album's index asked of the camera once its P2P session stands (107 with the
 * files, 108 on failure), the thumbnails of the files shown downloaded into the device's thumbnail folder (113 a
 * file's name when it is there, 114 when it failed), and the picked files deleted in batches (AbsLocalAlbumModel).
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumData
import com.calverex.smart.ipc.localphotovideo.bean.buildLocalAlbumBean

/**
 * Results go out through resultSuccess and resultError of AbsLocalAlbumModel with the codes named
 * in the file's heading, and each camera call waits for checkP2PState.
 */
class LocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    albumName: String
) : AbsLocalAlbumModel(ctx, handler, devId, albumName) {

    /**
     * The folder thumbnails are downloaded into, one per device id.
     */
    val thumbnailPath: String = IPCCameraUtils.drivingRecorderThumbnailPath(devId)

    fun queryAllFiles() {
        checkP2PState { isConnected, _ ->
            if (!isConnected) return@checkP2PState
            mThingSmartCamera.queryAlbumFileIndex(albumName, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    try {
                        // Any exception while parsing or mapping, a null index included, ends in
                        // 108 with the raw text.
                        val index = JSON.parseObject(data, LocalAlbumData::class.java)
                        // Each item becomes a grid row: createTime in seconds is multiplied by
                        // 1000 (90 becomes 90000 ms), a video's duration is formatted, and for a
                        // panorama (type 3) originName becomes the name plus ".jpg".
                        resultSuccess(107, index.items.map { it.buildLocalAlbumBean() })
                    } catch (e: Exception) {
                        L.e(TAG, "album index err: $data")
                        resultError(108, "", data)
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resultError(108, errCode.toString(), errCode.toString())
                }
            })
        }
    }

    fun downloadThumbnails(thumbnailNames: List<String>) {
        checkP2PState { isConnected, _ ->
            if (!isConnected) {
                // Without a session, every asked name is reported as failed (114), through
                // resultSuccess.
                thumbnailNames.forEach { resultSuccess(114, it) }
                return@checkP2PState
            }
            // The names go to the camera as {"files":[...]}.
            mThingSmartCamera.startDownloadAlbumFile(
                albumName, thumbnailPath, JSON.toJSONString(DownloadAlbumFiledBean2(thumbnailNames)), false,
                object : OperationDelegateCallBack {
                    // Nothing to do here, because each file's outcome arrives in onFinished.
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        // The whole request failed, so every name gets 114.
                        thumbnailNames.forEach { resultSuccess(114, it) }
                    }
                }, null, null,
                object : FileDownloadFinishCallBack {
                    override fun onFinished(sessionId: Int, requestId: Int, filename: String?, index: Int, errCode: Int, user: Any?) {
                        // A negative index is ignored; otherwise errCode 0 gives 113 and any other
                        // code gives 114, each with the file's name.
                        if (index >= 0) resultSuccess(if (errCode == 0) 113 else 114, filename)
                    }
                })
        }
    }

    fun cancelDownload() {
        // Cancels the album downloads under way, with no callback.
        mThingSmartCamera.cancelDownloadAlbumFile(null)
    }
}
