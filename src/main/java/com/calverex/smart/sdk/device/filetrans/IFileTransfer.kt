/*
 * Declares asynchronous device file operations: querying a device's command and file channels,
 * opening and closing its AP, running a local file server, listing, deleting and sending files,
 * stopping transfers, and setting up or tearing down a BLE channel. Results arrive through
 * IThingResultCallback, FileServerListener or FileTransferListener rather than as return values.
 * The DeviceCapabilities returned by queryDeviceAbilities lists CmdChannel values, which is the
 * same type that closeDeviceAp, deleteDeviceFile, stopTransportFiles, sendDeviceFiles and
 * startFileServer take. Two deprecated overloads remain: a startFileServer that takes
 * ApModeConfig, and a sendDeviceFiles without TransferMode whose default body forwards to the full
 * version.
 */
package com.calverex.smart.sdk.device.filetrans

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.io.File

/**
 * 文件传输:
 * 该接口定义了一系列与设备文件操作相关的功能，包括文件的查询、删除、发送以及传输过程中的相关控制。
 * 适用于设备文件管理和传输的业务逻辑，如文件传输、获取设备文件列表、删除文件等功能。
 *
 * @see FileTransferListener 回调监听器，用于处理文件传输过程中的事件（如进度、完成、错误等）。
 *
 **/
interface IFileTransfer {
    /**
     * 查询设备支持的文件通道和命令通道。
     * @param devId      设备 ID
     * @param resultCallback 查询结果回调
     */
    fun queryDeviceAbilities(
        devId: String,
        resultCallback: IThingResultCallback<DeviceCapabilities>
    )

    /**
     * 开启设备的 AP 网络。
     * @param devId                  设备 ID
     * @param resultCallback 开启 AP 的结果回调
     */
    fun openDeviceAP(
        devId: String,
        resultCallback: IThingResultCallback<APInfo>
    )

    /**
     * 关闭设备的 AP 网络。
     * @param devId                  设备 ID
     * @param cmdChannel        命令通道
     * @param resultCallback 关闭 AP 的结果回调
     */
    fun closeDeviceAp(
        devId: String,
        cmdChannel: CmdChannel,
        resultCallback: IThingResultCallback<APInfo>
    )

    /**
     * 启动文件服务器。
     * @param apConfig                启动文件服务器的配置(已废弃)
     * @param config                启动文件服务器的配置
     * @param cmdChannel        命令通道
     * @param resultCallback  启动结果回调
     */
    @Deprecated("Use startFileServer(FileTransferConfig, CmdChannel, FileServerListener) instead.",replaceWith = ReplaceWith(expression = "startFileServer(config, CmdChannel.AP, resultCallback)"))
    fun startFileServer(
        apConfig: ApModeConfig,
        resultCallback: FileServerListener
    )

    /**
     * This is the current startFileServer, and the KDoc above it covers both overloads. It takes a
     * FileTransferConfig made by FileTransferConfig.Builder and an explicit CmdChannel, whereas
     * the deprecated overload takes only an ApModeConfig. Its ReplaceWith points migrating callers
     * to this method with CmdChannel.AP.
     */
    fun startFileServer(
        config: FileTransferConfig,
        cmdChannel: CmdChannel,
        resultCallback: FileServerListener
    )

    /**
     * 停止文件服务器。
     */
    fun stopFileServer()
    /**
     * 查询指定设备上的文件列表。
     *
     * @param devId          设备 ID
     * @param fileRequest  文件查询请求（包含路径和条件）
     * @param resultCallback 查询结果回调
     */
    fun getDeviceFilesList(
        devId: String,
        fileRequest: FileRequest,
        resultCallback: IThingResultCallback<List<FileInfoModel>>
    )

    /**
     * 删除指定设备上的文件。
     *
     * @param devId          设备 ID
     * @param deleteInfoList 要删除的文件列表
     * @param cmdChannel        命令通道
     * @param resultCallback 删除结果回调
     */
    fun deleteDeviceFile(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    )

    /**
     * 中止指定设备上的文件传输。
     * @param devId          设备 ID
     * @param cmdChannel        命令通道
     * @param deleteInfoList 中止文件列表
     * @param resultCallback 中止结果回调
     */
    fun stopTransportFiles(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    )

    /**
     * 将本地文件发送到设备。
     *
     * @param devId              设备 ID
     * @param reqType          请求类型
     * @param baseDir            文件所在本地目录
     * @param files              要发送的文件列表
     * @param cmdChannel        命令通道
     * @param transferMode 传输模式
     * @param fileTransferListener 文件传输过程回调监听器
     */
    fun sendDeviceFiles(
        devId: String,
        reqType: ReqType,
        baseDir: File,
        files: List<FileInfoModel>,
        cmdChannel: CmdChannel,
        transferMode: TransferMode,
        fileTransferListener: FileTransferListener
    )

    /**
     * 将本地文件发送到设备。
     *
     * @param devId              设备 ID
     * @param reqType          请求类型
     * @param baseDir            文件所在本地目录
     * @param files              要发送的文件列表
     * @param cmdChannel        命令通道
     * @param fileTransferListener 文件传输过程回调监听器
     */
    @Deprecated("Use new sendDeviceFiles with transferMode parameter")
    fun sendDeviceFiles(
        devId: String,
        reqType: ReqType,
        baseDir: File,
        files: List<FileInfoModel>,
        cmdChannel: CmdChannel,
        fileTransferListener: FileTransferListener
    ) {
        // This default body supplies TransferMode.Normal and delegates, so implementers only write
        // the overload that takes TransferMode, and calling this one behaves exactly like passing
        // Normal yourself. The forwarded argument order puts cmdChannel before transferMode,
        // matching the full signature.
        sendDeviceFiles(devId, reqType, baseDir, files, cmdChannel, TransferMode.Normal,fileTransferListener)
    }

    /**
     * 初始化 BLE 通道
     */
    fun initBLEChannel()
    /**
     * 销毁 BLE 通道
     */
    fun destroyBLEChannel()
}
