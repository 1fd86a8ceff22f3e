/* One device's P2P file transfer session: connect, its state, the album's files, downloads and their cancel, disconnect. */
package com.calverex.filetransfersession

import com.calverex.filetransfersession.bean.ThingAlbumFileIndex
import com.calverex.filetransfersession.bean.ThingConnConfig
import com.calverex.filetransfersession.bean.ThingDownloadFile

interface IThingP2PSession {
    fun connect(config: ThingConnConfig, onStatusChanged: (Int) -> Unit, success: () -> Unit, fail: (code: Int, error: String) -> Unit)

    fun isP2PActive(success: (Boolean) -> Unit, fail: (code: Int, error: String) -> Unit)

    fun isP2PActiveSync(): Boolean

    fun disconnect(success: () -> Unit, fail: (code: Int, error: String) -> Unit)

    fun queryAlbumFileIndexes(albumName: String, success: (List<ThingAlbumFileIndex>) -> Unit, fail: (code: Int, error: String) -> Unit)

    fun downloadFile(file: ThingDownloadFile, success: () -> Unit, fail: (code: Int, error: String) -> Unit,
                     onProgress: (Float) -> Unit, onTotalProgress: (Float) -> Unit, onFinished: (String) -> Unit)

    fun cancelUpDownloadFile(success: () -> Unit, fail: (code: Int, error: String) -> Unit)
}
