/*
 * Deletes files from a named album on the camera in batches over the P2P session, after making
 * sure the device is online and connected. deleteAlbumFiles hands a callback to checkP2PState,
 * which reconnects when needed and reports progress codes through resultSuccess and resultError.
 * deleteFilesRecursive then sends one batch per request, and DeleteFilesCallback moves on to the
 * next index only after a batch succeeds. All calls share mThingSmartCamera and albumName.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.model.BaseCameraModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

/**
 * albumName is fixed for the instance and is the album every delete request targets.
 */
abstract class AbsLocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    val albumName: String
) : BaseCameraModel(ctx, devId, handler), DeviceLocalAlbumTools.AlbumCallback {

    companion object {
        const val TAG = "AbsLocalAlbumModel"
    }

    override fun onError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) resultSuccess(
            116,
            msg
        )
    }

    override fun useSameCameraTag(): Boolean {
        return true
    }

    /**
     * Sends dataList[index] as one request, serialized to JSON through DownloadAlbumFiledBean2.
     * The recursion is driven from DeleteFilesCallback.onSuccess with index + 1. With three
     * batches, indices 0, 1 and 2 are sent and index 3 calls finishAllCallback. A failed batch
     * ends the chain without calling finishAllCallback.
     */
    internal fun deleteFilesRecursive(
        dataList: List<List<String>>,
        index: Int,
        deleteFilesSucCallback: (List<String>) -> Unit,
        finishAllCallback: () -> Unit
    ) {
        if (index >= dataList.size) {
            finishAllCallback.invoke()
            return
        }

        val dataList2 = dataList[index]
        val filenames = JSON.toJSONString(DownloadAlbumFiledBean2(dataList2))
        mThingSmartCamera.deleteAlbumFile(
            albumName,
            filenames,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    resultSuccess(
                        109,
                        null
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resultError(
                        111, "",
                        errCode.toString()
                    )
                }
            },
            DeleteFilesCallback(deleteFilesSucCallback, dataList2, this, dataList, index, finishAllCallback)
        )
    }

    /**
     * Calls callback once on every path: (true, 0) when already connected or after a successful
     * connect, (false, errCode) when connect fails, and (false, -1362) when offline. Each path
     * that is not already connected reports a result code first.
     */
    fun checkP2PState(callback: (Boolean, Int) -> Unit) {
        val isOnline = inOnline()
        L.d(TAG, "P2PState: isOnline $isOnline")
        if (isOnline) {
            if (isConnect()) {
                L.d(TAG, "P2PState: isConnectting yes")
                callback(true, 0)
            } else {
                L.d(TAG, "P2PState: isConnectting no")
                resultError(118, null, "")
                mThingSmartCamera.connect(getDevId(), object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        resultSuccess(119, "")
                        callback(true, 0)
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resultError(120, null, "")
                        callback(false, errCode)
                    }
                })
            }
        } else {
            L.d(TAG, "DEVICE_OFFLINE")
            resultError(121, null, "")
            callback(false, -1362)
        }
    }

    fun deleteAlbumFiles(filenames: List<String>, deleteFilesSucCallback: (List<String>) -> Unit) {
        checkP2PState(DeleteAlbumFilesCallback(filenames, this, deleteFilesSucCallback))
    }
}
