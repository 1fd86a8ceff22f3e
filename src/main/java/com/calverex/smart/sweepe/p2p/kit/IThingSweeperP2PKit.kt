/* The robot vacuum P2P kit: the P2P SDK set up and torn down, a device's session, its album's files and their downloads. */
package com.calverex.smart.sweepe.p2p.kit

import com.calverex.filetransfersession.bean.ThingAlbumFileIndex
import com.calverex.filetransfersession.bean.ThingConnConfig
import com.calverex.filetransfersession.bean.ThingDownloadFile
import com.calverex.filetransfersession.bean.ThingInitConfig
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperFileTransListener
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PKitCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PKitDataCallback

/**
 * Every callback parameter is nullable, so a caller may start a step without hearing its result.
 */
interface IThingSweeperP2PKit {
    fun initP2PSDKWithUserId(initConfig: ThingInitConfig, callback: SweeperP2PKitCallback?)

    fun deInit(callback: SweeperP2PKitCallback?)

    fun connectDevice(devId: String, p2pParams: ThingConnConfig, callback: SweeperP2PKitCallback?)

    /**
     * isActive hands its Boolean to a callback, while isActiveSync returns one directly to the
     * caller.
     */
    fun isActive(devId: String, callback: IThingResultCallback<Boolean>?)

    fun isActiveSync(devId: String): Boolean

    fun disconnectDevice(devId: String, callback: SweeperP2PKitCallback?)

    /**
     * A listener added here is told of session state, file and total progress, and each finished
     * file.
     */
    fun addFileTransListener(listener: SweeperFileTransListener)

    fun removeFileTransListener(listener: SweeperFileTransListener)

    /**
     * The album's file indexes arrive as one list through onSuccess, or a code and message through
     * onError.
     */
    fun querySweeperFile(devId: String, albumName: String, callback: SweeperP2PKitDataCallback<List<ThingAlbumFileIndex>>?)

    fun downloadFile(devId: String, downloadFile: ThingDownloadFile, callback: SweeperP2PKitCallback?)

    /**
     * It takes only the device id and names no single file.
     */
    fun cancelDownload(devId: String, callback: SweeperP2PKitCallback?)
}
