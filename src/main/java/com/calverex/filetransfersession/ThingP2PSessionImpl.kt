/*
 * A device's P2P file transfer session: it connects over the P2P SDK's channel, then its file
 * transfer (ThingP2pFileTransProxy on the connection's handle) lists the album's files, downloads
 * them and tells the session's state; disconnecting closes both.
 */
package com.calverex.filetransfersession

import com.alibaba.fastjson.JSONObject
import com.calverex.filetransfersession.bean.ThingAlbumFileIndex
import com.calverex.filetransfersession.bean.ThingConnConfig
import com.calverex.filetransfersession.bean.ThingDownloadFile
import com.calverex.filetransfersession.p2p.ThingP2pFileTransProxy
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.p2p.callback.IThingP2PCallback

class ThingP2PSessionImpl(private val deviceId: String) : IThingP2PSession {
    private var handle = -1
    private var proxy: ThingP2pFileTransProxy? = null

    override fun connect(config: ThingConnConfig, onStatusChanged: (Int) -> Unit, success: () -> Unit, fail: (code: Int, error: String) -> Unit) {
        val p2p = ThingP2PSdk.getP2P() ?: return fail(FileTransferError.P2P_CONNECT_P2P_SERVICE_NULL.code, FileTransferError.P2P_CONNECT_P2P_SERVICE_NULL.msg)
        p2p.connect(deviceId, config.mode, config.timeout, IThingP2PCallback { result ->
            if (result < 0) return@IThingP2PCallback fail(result, "connect failed")
            handle = result
            proxy = ThingP2pFileTransProxy(deviceId, result).apply {
                onSessionStatusChangedListener = object : ThingP2pFileTransProxy.OnSessionStatusChangedListener {
                    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) = onStatusChanged(sessionStatus)
                }
            }
            success()
        })
    }

    override fun isP2PActive(success: (Boolean) -> Unit, fail: (code: Int, error: String) -> Unit) = success(isP2PActiveSync())

    override fun isP2PActiveSync() = (ThingP2PSdk.getP2P()?.activeCheck(handle) ?: -1) >= 0

    override fun disconnect(success: () -> Unit, fail: (code: Int, error: String) -> Unit) {
        proxy?.destroyP2pFileTransfer()
        proxy = null
        ThingP2PSdk.getP2P()?.disConnect(handle)
        handle = -1
        success()
    }

    private fun connected(fail: (code: Int, error: String) -> Unit): ThingP2pFileTransProxy? =
        proxy ?: null.also { fail(FileTransferError.P2P_CONNECT_NOT.code, FileTransferError.P2P_CONNECT_NOT.msg) }

    override fun queryAlbumFileIndexes(albumName: String, success: (List<ThingAlbumFileIndex>) -> Unit, fail: (code: Int, error: String) -> Unit) {
        connected(fail)?.queryAlbumFile(albumName, { success(it.items.orEmpty()) }, { code, error -> fail(code, error ?: "") })
    }

    override fun downloadFile(file: ThingDownloadFile, success: () -> Unit, fail: (code: Int, error: String) -> Unit,
                              onProgress: (Float) -> Unit, onTotalProgress: (Float) -> Unit, onFinished: (String) -> Unit) {
        connected(fail)?.startDownloadFiles(file.albumName, file.folder, JSONObject().fluentPut("files", file.files).toJSONString(),
            { progress, _ -> onProgress(progress) }, onTotalProgress, { name, _ -> onFinished(name) }, success, fail)
    }

    override fun cancelUpDownloadFile(success: () -> Unit, fail: (code: Int, error: String) -> Unit) {
        connected(fail)?.cancelUpDownloadFile(success, fail)
    }
}
