/*
 * The file transfer commands to a device, one frame each: the command byte, then its fields as
 * JSON text (none for a capability query). 0x02 asks for a file list, 0x10 for the device's
 * channels, 0x11 turns its hotspot on or off, 0x12 and 0x13 prepare files to send or take, 0x14
 * deletes files and 0x15 stops their transfer. Every channel carries the same frames.
 */
package com.calverex.sdk.device

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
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

        @JvmStatic
        fun frame(cmd: Int, body: Any?): ByteArray {
            val text = if (body == null) ByteArray(0) else JSON.toJSONString(body).toByteArray(Charsets.UTF_8)
            return byteArrayOf(cmd.toByte()) + text
        }

        private fun files(files: List<FileInfoModel>) = files.map {
            JSONObject().fluentPut("fileId", it.fileId).fluentPut("fileName", it.fileName)
                .fluentPut("fileType", it.fileType).fluentPut("fileSize", it.fileSize)
        }

        @JvmStatic
        fun buildQueryAbilities(): ByteArray = frame(CMD_CAPABILITY, null)

        @JvmStatic
        fun encode(request: FileRequest): ByteArray =
            frame(CMD_FILE_LIST, JSONObject().fluentPut("fileType", request.fileType))

        @JvmStatic
        fun buildApSwitchData(open: Boolean): ByteArray =
            frame(CMD_AP_SWITCH, JSONObject().fluentPut("open", open))

        @JvmStatic
        fun buildOpenApRequest(): ByteArray = buildApSwitchData(true)

        @JvmStatic
        fun encodeFileInfo(reqType: ReqType, isBle: Boolean, files: List<FileInfoModel>): ByteArray =
            frame(if (reqType == ReqType.PUT) CMD_PREPARE_UPLOAD else CMD_PREPARE_DOWNLOAD, files(files))

        @JvmStatic
        fun buildDeleteRequest(isBle: Boolean, files: List<FileInfoModel>): ByteArray = frame(CMD_DELETE, files(files))

        @JvmStatic
        fun encodeFileInfos(isBle: Boolean, files: List<FileInfoModel>): ByteArray = frame(CMD_STOP, files(files))
    }
}
