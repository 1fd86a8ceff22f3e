/*
 * Handles the device's reply to the file-ready message. A confirmed reply moves the session on
 * through startFileUpload, while any other reply or a send error goes to sendFileInfo with text
 * naming the cause. Each instance holds one session and one file model.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse

/**
 * 文件就绪信息透传响应回调。
 *
 * <p>成功判定条件：返回结果列表中只有一个响应，且该响应的 [FileResponse.code] 为 0。
 *
 * @param impl 所属 [FileTransferImpl] 实例。
 * @param session 本次传输会话。
 * @param model 文件信息（含文件名等元数据）。
 */
class FileReadyResponseCallback(
    private val impl: FileTransferImpl,
    private val session: FileTransferImpl.TransferSession,
    private val model: FileInfoModel
) : IThingResultCallback<List<FileResponse>> {

    /**
     * 就绪消息响应回调。
     *
     * <p>返回列表仅含一个元素且 `code == 0` 时调用 [FileTransferImpl.startFileUpload] 继续传输；
     * 否则调用 [FileTransferImpl.sendFileInfo] 上报失败。
     *
     * @param data 设备端返回的 [FileResponse] 列表。
     */
    override fun onSuccess(data: List<FileResponse>) {
        // 校验响应是否合法：单元素列表且 code 为 0。
        if (data.size == 1 && data[0].code == 0.toByte()) {
            L.i(impl.logTag, "file ready success, startFileUpload")
            impl.startFileUpload(session, model)
        } else {
            // 业务失败分支：设备端未确认（code 非 0 或列表元素个数不为 1）。
            L.e(impl.logTag, "fileList size: ${data.size}, code for first: ${data.getOrNull(0)?.code?.toInt()}")
            // For example, a two-item list fails even if both codes are 0, and an empty list logs
            // and reports null as the code.
            impl.sendFileInfo(session, model, "[publishTransparentDataAsync] File ready failed: ${model.fileName}, code: ${data.getOrNull(0)?.code}")
        }
    }

    /**
     * 就绪消息发送失败回调。
     *
     * <p>上报失败，包含 errorCode 和 errorMessage。
     *
     * @param errorCode 错误码。
     * @param errorMessage 错误描述。
     */
    override fun onError(errorCode: String, errorMessage: String) {
        // Unlike the reply path, nothing is logged here. The error code and message appear only in
        // the sendFileInfo text.
        impl.sendFileInfo(session, model, "[publishTransparentDataAsync] File ready error: $errorCode, $errorMessage")
    }
}
