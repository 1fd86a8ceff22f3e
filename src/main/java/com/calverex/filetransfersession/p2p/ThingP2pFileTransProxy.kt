/*
 * Wraps a peer-to-peer file-transfer interface for one device and session, turning its listener
 * events into per-operation Kotlin callbacks. The init block builds the SDK manager, registers one
 * listener for the device id and then sets the session id. Each start or query method stores a
 * callback holder in a field before calling the transfer API, and clears it again if the call
 * returns a negative code. The listener reads those fields when results arrive later. Only one
 * stream, download and album-query holder exists at a time, so starting a second operation of the
 * same kind replaces the earlier handlers.
 */
package com.calverex.filetransfersession.p2p

import com.alibaba.fastjson.JSON
import com.calverex.filetransfersession.bean.ThingAlbumFileIndexes
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener
import java.nio.ByteBuffer

/**
 * sessionId is handed to the transfer object at construction and kept for nothing else, while
 * devId is used only inside init.
 */
class ThingP2pFileTransProxy(devId: String?, private val sessionId: Int) {
    companion object {
        private const val TAG = "ThingP2pFileTransProxy"

        /**
         * These codes are compared with the event argument of the listener's progress and finish
         * methods, and those methods act only on KThingEvent_Download_Start.
         */
        const val KThingEvent_Download_Start = 0
        const val KThingEvent_Download_Cancel = 1
        const val KThingEvent_Upload_Start = 2
        const val KThingEvent_Upload_Cancel = 3

        /**
         * Matched in onP2pResponse to route an album query result to queryAlbumFileCallback.
         */
        const val Thing_CMD_IO_CTRL_ALBUM_QUERY = 12
    }

    /**
     * Holds the handler given to startGetFileStream, which receives each package as a hex string.
     */
    class GetFileStreamCallback(
        val onFileStreamReceived: (totalfiles: Int, filename: String?, fileIndex: Int, fileLength: Int, packageData: String, packageLength: Int, packageType: Int) -> Unit
    )

    /**
     * Holds the handlers given to startDownloadFiles, and receives integer progress values
     * converted to Float.
     */
    class DownloadCallback(
        val onDownloadProgressUpdate: (progress: Float, fileName: String) -> Unit,
        val onDownloadTotalProgressUpdate: (fileTotalProgress: Float) -> Unit,
        val singleFileSuccess: ((fileName: String, fileIndex: Int) -> Unit)?
    )

    class QueryAlbumFileCallback(
        val success: (ThingAlbumFileIndexes) -> Unit,
        val fail: (Int, String?) -> Unit
    )

    interface OnSessionStatusChangedListener {
        fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int)
    }

    /**
     * Receives every session status change from the listener, and when it is null the change is
     * only logged.
     */
    var onSessionStatusChangedListener: OnSessionStatusChangedListener? = null

    private var fileStreamCallback: GetFileStreamCallback? = null
    private var downloadCallback: DownloadCallback? = null
    private var queryAlbumFileCallback: QueryAlbumFileCallback? = null

    /**
     * Created on first access, which happens in init, so the transfer object always exists once
     * construction finishes.
     */
    private val p2pFileTransfer: ThingP2pFileTransInterface by lazy { P2pFileTransferFactory() }

    init {
        // The SDK manager is built before createP2pFileTransfer is called, and setSessionId comes
        // only after the listener is registered.
        ThingP2pFileTransSDKManager.getBuilder().build()
        p2pFileTransfer.createP2pFileTransfer(devId, object:
            ThingP2pFileTransListener() {

            val TAG = "ThingP2pFileTransProxy"

            override fun onP2pResponse(event: Int, errCode: Int, data: String?) {
                L.i(TAG, "onP2pResponse: $event $data")
                when (event) {
                    Thing_CMD_IO_CTRL_ALBUM_QUERY -> {
                        // 拉取相册文件结果
                        if (errCode != 0) {
                            // The holder is cleared after either outcome, so a later response with
                            // no new queryAlbumFile call reaches no handler.
                            queryAlbumFileCallback?.fail?.invoke(errCode, data)
                        } else {
                            // Data is parsed as JSON into ThingAlbumFileIndexes only when errCode
                            // is 0.
                            val indexes = JSON.parseObject(data, ThingAlbumFileIndexes::class.java)
                            queryAlbumFileCallback?.success?.invoke(indexes)
                        }
                        queryAlbumFileCallback = null
                    }
                }
            }

            override fun onStreamRecved(
                event: Int,
                sessionId: Int,
                totalfiles: Int,
                filename: String?,
                fileIndex: Int,
                fileLength: Int,
                pack: ByteBuffer?,
                packageLength: Int,
                packageType: Int
            ) {
                // With no stream callback registered, the package buffer is never read.
                fileStreamCallback?.onFileStreamReceived?.let { onFileStreamReceived ->
                    // 数据包以十六进制字符串形式回调
                    val packageData = if (pack != null) {
                        // The array is sized to the buffer's capacity rather than its remaining
                        // bytes, and both a null buffer and a null conversion result become an
                        // empty string.
                        val bytes = ByteArray(pack.capacity())
                        pack.get(bytes, 0, bytes.size)
                        HexUtil.bytesToHexString(bytes) ?: ""
                    } else {
                        ""
                    }
                    L.i(TAG, "onStreamRecved: $packageType $fileIndex")
                    onFileStreamReceived.invoke(
                        totalfiles, filename, fileIndex, fileLength, packageData, packageLength, packageType
                    )
                }
            }

            override fun onProgress(event: Int, progress: Int) {
                L.i(TAG, "onProgress: $event $progress")
                when (event) {
                    KThingEvent_Download_Start -> {
                        // 总体下载进度更新
                        downloadCallback?.onDownloadTotalProgressUpdate?.invoke(progress.toFloat())
                    }
                }
            }

            override fun onFileProgress(event: Int, progress: Int, filename: String?) {
                L.i(TAG, "onFileProgress: $event $progress $filename")
                when (event) {
                    KThingEvent_Download_Start -> {
                        // 单个文件下载进度更新
                        downloadCallback?.onDownloadProgressUpdate?.invoke(progress.toFloat(), filename ?: "")
                    }
                }
            }

            override fun onFileFinished(event: Int, filename: String?, index: Int, errCode: Int) {
                L.i(TAG, "onFileFinished: $event $filename $index $errCode")
                when (event) {
                    KThingEvent_Download_Start -> {
                        // 单个文件下载完成
                        downloadCallback?.singleFileSuccess?.invoke(filename ?: "", index)
                        // 若一批文件全部下载了，则将downloadCallback置空
                        if (index == -1) {
                            downloadCallback = null
                        }
                    }
                }
            }

            override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
                L.i(TAG, "onSessionStatusChanged, sessionId=${sessionId}, sessionStatus=${sessionStatus}")
                onSessionStatusChangedListener?.onSessionStatusChanged(sessionId, sessionStatus)
            }

        })
        p2pFileTransfer.setSessionId(sessionId)
    }

    /**
     * Returns the raw code from the transfer API. A negative code drops the stream callback and
     * calls fail with "invoke fail", while zero or above calls success, which only means the
     * request was accepted. The packages themselves arrive later through onStreamRecved.
     */
    fun startGetFileStream(
        albumName: String?,
        fileJson: String?,
        onFileStreamReceived: (totalfiles: Int, filename: String?, fileIndex: Int?, fileLength: Int, packageData: String, packageLength: Int, packageType: Int) -> Unit,
        success: (() -> Unit)? = null,
        fail: ((code: Int, err: String) -> Unit)? = null,
    ): Int {
        L.i(TAG, "startGetFileStream: ")
        // Stored before the call so the listener already has a target once the transfer starts.
        fileStreamCallback = GetFileStreamCallback(onFileStreamReceived)
        val ret = p2pFileTransfer.startGetFileStream(albumName, fileJson)
        L.i(TAG, "startGetFileStream: ret=$ret")
        if (ret < 0) {
            fileStreamCallback = null
            fail?.invoke(ret, "invoke fail")
        } else {
            success?.invoke()
        }
        return ret
    }

    /**
     * downloadCallback is cleared before the cancel call, so progress events after this point are
     * dropped even when the cancel returns a negative code.
     */
    fun cancelUpDownloadFile(success: () -> Unit, fail: (ret: Int, result: String) -> Unit) {
        // 取消下载，置空downloadCallback
        downloadCallback = null
        val ret = p2pFileTransfer.cancelUpDownloadFile()
        L.i(TAG, "cancelUpDownloadFile: ret=$ret")
        if (ret >= 0) {
            success.invoke()
        } else {
            fail.invoke(ret, "cancel download fail")
        }
    }

    /**
     * Works like startGetFileStream but returns nothing. The caller learns about a rejected call
     * only through fail, and about progress and completion through the stored DownloadCallback.
     */
    fun startDownloadFiles(
        albumName: String?,
        folder: String?,
        fileJson: String?,
        onDownloadProgressUpdate: (progress: Float, fileName: String) -> Unit,
        onDownloadTotalProgressUpdate: (fileTotalProgress: Float) -> Unit,
        singleFileSuccess: ((fileName: String, fileIndex: Int) -> Unit)?,
        success: (() -> Unit)? = null,
        fail: ((code: Int, err: String) -> Unit)? = null
    ) {
        L.i(TAG, "startDownloadFiles: ")
        downloadCallback = DownloadCallback(onDownloadProgressUpdate, onDownloadTotalProgressUpdate, singleFileSuccess)
        val ret = p2pFileTransfer.startDownloadFiles(albumName, folder, fileJson)
        L.i(TAG, "startDownloadFiles: ret=$ret")
        if (ret < 0) {
            downloadCallback = null
            fail?.invoke(ret, "invoke fail")
        } else {
            success?.invoke()
        }
    }

    /**
     * Only a rejected call reports synchronously through fail. Success, and failures reported by
     * the device, both come later through onP2pResponse.
     */
    fun queryAlbumFile(albumName: String?, success: (ThingAlbumFileIndexes) -> Unit, fail: (ret: Int, result: String?) -> Unit) {
        queryAlbumFileCallback = QueryAlbumFileCallback(success, fail)
        val ret = p2pFileTransfer.queryAlbumFile(albumName)
        L.i(TAG, "queryAlbumFile, ret=$ret")
        if (ret < 0) {
            queryAlbumFileCallback = null
            fail.invoke(ret, "invoke fail")
        }
    }

    /**
     * No callback is stored here, and the listener ignores upload events, so the returned code is
     * the only result.
     */
    fun startUploadFiles(albumName: String?, folder: String?, filename: String?, extra_data: String?): Int {
        val ret = p2pFileTransfer.startUploadFiles(albumName, folder, filename, extra_data)
        return ret
    }

    fun deleteAlbumFile(albumName: String?, jsonFile: String?): Int {
        val ret = p2pFileTransfer.deleteAlbumFile(albumName, jsonFile)
        return ret
    }

    /**
     * Passes straight to appendDownloadFile and leaves downloadCallback unchanged, so its events
     * go to the handlers of the current download.
     */
    fun appendDownloadStream(albumName: String, fileJson: String): Int {
        val ret = p2pFileTransfer.appendDownloadFile(albumName, fileJson)
        return ret
    }

    /**
     * Only the transfer object is told to destroy, and the stored callbacks and session listener
     * remain set.
     */
    fun destroyP2pFileTransfer(): Int {
        val ret = p2pFileTransfer.destroyP2pFileTransfer()
        return ret
    }
}
