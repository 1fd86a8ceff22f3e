/*
 * Wraps the P2P session manager for sweeper devices and keeps one session per device id, so
 * several devices connect independently. initP2PSDKWithUserId must run before sessions are used,
 * and deInit tears the SDK down and drops every cached session. Most per-device calls look up the
 * session and reply with the P2P_CONNECT_NOT error when there is none. Session status changes and
 * download progress go to every registered file-transfer listener. Success and failure go only to
 * the callback passed to that call.
 */
package com.calverex.smart.sweepe.p2p.kit

import com.calverex.filetransfersession.FileTransferError
import com.calverex.filetransfersession.IThingP2PSession
import com.calverex.filetransfersession.ThingP2pSessionManager
import com.calverex.filetransfersession.bean.ThingAlbumFileIndex
import com.calverex.filetransfersession.bean.ThingConnConfig
import com.calverex.filetransfersession.bean.ThingDownloadFile
import com.calverex.filetransfersession.bean.ThingInitConfig
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperFileTransListener
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PKitCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PKitDataCallback
import java.util.concurrent.ConcurrentHashMap

class ThingSweeperP2PKit: IThingSweeperP2PKit {

    // 多设备管理，支持多个设备单独连接
    // devId -> p2P Session
    private val p2pSessionMap = ConcurrentHashMap<String, IThingP2PSession>()
    /**
     * Shared across devices, so each listener hears every session's status and download events.
     */
    private val fileListener = mutableListOf<SweeperFileTransListener>()

    override fun initP2PSDKWithUserId(
        initConfig: ThingInitConfig,
        callback: SweeperP2PKitCallback?
    ) {
        ThingP2pSessionManager.initSDK(
            initConfig,
            { callback?.onSuccess() },
            { code, error -> callback?.onError(code, error) })
    }

    override fun deInit(callback: SweeperP2PKitCallback?) {
        ThingP2pSessionManager.deInitSDK(
            { callback?.onSuccess() },
            { code, error -> callback?.onError(code, error) }
        )
        // Sessions are dropped right after the deinit request is issued, before its callback runs,
        // so later calls need connectDevice to create sessions again.
        p2pSessionMap.clear()
    }

    override fun connectDevice(
        devId: String,
        p2pParams: ThingConnConfig,
        callback: SweeperP2PKitCallback?
    ) {
        // Reuses an existing session for the id, so a second connect on the same device calls
        // connect again on the same session rather than creating another.
        if (p2pSessionMap[devId] == null) {
            p2pSessionMap[devId] = ThingP2pSessionManager.createP2PSession(devId) ?: run {
                callback?.onError(FileTransferError.P2P_CONNECT_NOT.code, FileTransferError.P2P_CONNECT_NOT.msg)
                return
            }
        }
        // The first lambda relays this session's status changes to all file listeners for as long
        // as the session reports them.
        p2pSessionMap[devId]?.connect(p2pParams, {
            for (listener in fileListener) {
                listener.onSessionStatusChanged(it)
            }
        },
            { callback?.onSuccess() },
            { code, error -> callback?.onError(code, error) }
        )
    }

    override fun isActive(devId: String, callback: IThingResultCallback<Boolean>?) {
        // Session errors are passed on with the numeric code turned into a string for the result
        // callback. An unknown device reports false rather than an error, unlike the other
        // per-device calls.
        p2pSessionMap[devId]?.let {
            it.isP2PActive(
                { isActive -> callback?.onSuccess(isActive) },
                { code, error -> callback?.onError(code.toString(), error) }
            )
        } ?: kotlin.run { callback?.onSuccess(false) }
    }

    override fun isActiveSync(devId: String): Boolean =
        p2pSessionMap[devId]?.isP2PActiveSync() ?: false

    override fun disconnectDevice(
        devId: String,
        callback: SweeperP2PKitCallback?
    ) {
        p2pSessionMap[devId]?.let {
            it.disconnect(
                { callback?.onSuccess() },
                { code, error -> callback?.onError(code, error) }
            )
        } ?: kotlin.run {
            // No session exists when connectDevice was never called for this id or when deInit has
            // cleared the map.
            callback?.onError(FileTransferError.P2P_CONNECT_NOT.code, FileTransferError.P2P_CONNECT_NOT.msg)
        }
    }

    override fun addFileTransListener(listener: SweeperFileTransListener) {
        // Duplicates are ignored, so a listener added twice is called once and a single remove
        // unregisters it.
        if (!fileListener.contains(listener)) {
            fileListener.add(listener)
        }
    }

    override fun removeFileTransListener(listener: SweeperFileTransListener) {
        fileListener.remove(listener)
    }

    override fun querySweeperFile(
        devId: String,
        albumName: String,
        callback: SweeperP2PKitDataCallback<List<ThingAlbumFileIndex>>?
    ) {
        p2pSessionMap[devId]?.let {
            it.queryAlbumFileIndexes(albumName,
                { data -> callback?.onSuccess(data) },
                { code, error -> callback?.onError(code, error) }
            )
        } ?: kotlin.run {
            callback?.onError(FileTransferError.P2P_CONNECT_NOT.code, FileTransferError.P2P_CONNECT_NOT.msg)
        }
    }

    override fun downloadFile(
        devId: String,
        downloadFile: ThingDownloadFile,
        callback: SweeperP2PKitCallback?
    ) {
        p2pSessionMap[devId]?.let {
            // The three trailing lambdas send per-file progress, overall progress and per-file
            // completion to every listener. The callback only receives the final outcome.
            it.downloadFile(downloadFile,
                { callback?.onSuccess() },
                { code, error -> callback?.onError(code, error) },
                {
                    for (listener in fileListener) {
                        listener.onFileProgress(it)
                    }
                }, {
                    for (listener in fileListener) {
                        listener.onFileTotalProgress(it)
                    }
                }, {
                    for (listener in fileListener) {
                        listener.onFileFinished(it)
                    }
                }
            )
        } ?: kotlin.run {
            callback?.onError(FileTransferError.P2P_CONNECT_NOT.code, FileTransferError.P2P_CONNECT_NOT.msg)
        }
    }

    override fun cancelDownload(
        devId: String,
        callback: SweeperP2PKitCallback?
    ) {
        // Cancels whatever upload or download this device's session is running, with no way to
        // pick a single file.
        p2pSessionMap[devId]?.let {
            it.cancelUpDownloadFile(
            { callback?.onSuccess() },
            { code, error -> callback?.onError(code, error) }
            )
        } ?: kotlin.run {
            callback?.onError(FileTransferError.P2P_CONNECT_NOT.code, FileTransferError.P2P_CONNECT_NOT.msg)
        }
    }
}
