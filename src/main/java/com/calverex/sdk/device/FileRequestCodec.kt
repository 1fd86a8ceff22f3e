/*
 * The file transfer commands to a device, one frame each: the command byte, the one that the
 * device's answer carries back (FileTransferImpl.onReceive and getCommandDescription name them:
 * 0x02 file list, 0x10 capability, 0x11 hotspot on or off, 0x12/0x13 prepare upload/download, 0x14
 * delete, 0x15 stop), then what the caller hands in, as JSON text. Every channel carries the same
 * frames, so the callers' BLE flag changes nothing.
 */
package com.calverex.sdk.device

import com.alibaba.fastjson.JSON
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.ReqType

class FileRequestCodec {
    companion object {
        const val CMD_FILE_LIST = 0x02
        const val CMD_CAPABILITY = 0x10
        const val CMD_AP_SWITCH = 0x11
        const val CMD_PREPARE_UPLOAD = 0x12
        const val CMD_PREPARE_DOWNLOAD = 0x13
        const val CMD_DELETE = 0x14
        const val CMD_STOP = 0x15

        private fun frame(cmd: Int, body: Any?): ByteArray =
            byteArrayOf(cmd.toByte()) + (body?.let { JSON.toJSONString(it).toByteArray(Charsets.UTF_8) } ?: ByteArray(0))

        @JvmStatic
        fun buildQueryAbilities(): ByteArray = frame(CMD_CAPABILITY, null)

        @JvmStatic
        fun encode(request: FileRequest): ByteArray = frame(CMD_FILE_LIST, request)

        @JvmStatic
        fun buildApSwitchData(open: Boolean): ByteArray = frame(CMD_AP_SWITCH, mapOf("open" to open))

        @JvmStatic
        fun buildOpenApRequest(): ByteArray = buildApSwitchData(true)

        @JvmStatic
        fun encodeFileInfo(reqType: ReqType, isBle: Boolean, files: List<FileInfoModel>): ByteArray =
            frame(if (reqType == ReqType.PUT) CMD_PREPARE_UPLOAD else CMD_PREPARE_DOWNLOAD, files)

        @JvmStatic
        fun buildDeleteRequest(isBle: Boolean, files: List<FileInfoModel>): ByteArray = frame(CMD_DELETE, files)

        @JvmStatic
        fun encodeFileInfos(isBle: Boolean, files: List<FileInfoModel>): ByteArray = frame(CMD_STOP, files)
    }
}
