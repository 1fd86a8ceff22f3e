/*
 * Reads a device's answer frame (FileRequestCodec's form: the command byte, then JSON text) into
 * its command and what it carries: the channels for 0x10, the hotspot for 0x11, the files for
 * 0x02, and the per-file answers for 0x12 to 0x15. A frame it cannot read carries nothing.
 */
package com.calverex.sdk.device.filetrans

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.sdk.device.FileRequestCodec
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileResponse

object PacketParser {
    class Header(val cmd: Byte, val payload: Any?)

    @JvmStatic
    fun parse(data: ByteArray?): Header {
        if (data == null || data.isEmpty()) return Header(0, null)
        val cmd = data[0]
        val text = String(data, 1, data.size - 1, Charsets.UTF_8)
        val payload = runCatching {
            when (cmd.toInt()) {
                FileRequestCodec.CMD_CAPABILITY -> JSON.parseObject(text).let { json ->
                    DeviceCapabilities(
                        names(json.getJSONArray("cmdChannels")).mapNotNull { n -> CmdChannel.values().find { it.name == n } },
                        names(json.getJSONArray("fileChannels")).mapNotNull { n -> FileChannel.values().find { it.name == n } })
                }
                FileRequestCodec.CMD_AP_SWITCH -> JSON.parseObject(text).let {
                    APInfo(it.getBooleanValue("open"), it.getString("ssid") ?: "", it.getIntValue("channel"))
                }
                FileRequestCodec.CMD_FILE_LIST -> JSON.parseArray(text).map { it as com.alibaba.fastjson.JSONObject }.map {
                    FileInfoModel(it.getString("fileId"), it.getString("fileName"), it.getIntValue("fileType"), it.getIntValue("fileSize"))
                }
                in FileRequestCodec.CMD_PREPARE_UPLOAD..FileRequestCodec.CMD_STOP -> JSON.parseArray(text).map { it as com.alibaba.fastjson.JSONObject }.map {
                    FileResponse(it.getIntValue("fileType"), it.getString("fileId"), it.getIntValue("code").toByte())
                }
                else -> null
            }
        }.getOrNull()
        return Header(cmd, payload)
    }

    private fun names(array: JSONArray?): List<String> = array?.map { it.toString() } ?: emptyList()
}
