/*
 * Reads the device's current "ipc_res_change" data point and parses a width and height from its
 * message, such as "1280*720". The result comes back as a two-element array, or as 0 and 0 when
 * the value is missing or malformed.
 */
package com.calverex.smart.ipc.messagecenter.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper
import com.calverex.smart.android.camera.sdk.bean.SupportResolution

object IPCDeviceDpUtil {
    /**
     * This is a mutable var, so other code can change which data point is read.
     */
    var DP_RES_CHANGE = "ipc_res_change"
    fun getDeviceCustomResolution(devId: String): IntArray {
        val ipcDpHelper: IThingIPCDpHelper = ThingIPCSdk.createIPCDpHelper(devId)
        val result = intArrayOf(0, 0)
        val resResult = ipcDpHelper.getCurrentValue(DP_RES_CHANGE, String::class.java)
        if (resResult != null) {
            try {
                val supportResolution: SupportResolution =
                    JSON.parseObject(resResult, SupportResolution::class.java)
                val message = supportResolution.message
                if (message.contains("*")) {
                    // "1280*720" splits into ["1280", "720"] and gives [1280, 720]. A non-number
                    // or a missing second part throws and is caught below.
                    val sizes: List<String> = message.split("\\*".toRegex())
                    result[0] = sizes[0].toInt()
                    result[1] = sizes[1].toInt()
                }
            } catch (e: Exception) {
                // a malformed value leaves the resolution at 0x0
            }
        }
        // The helper is destroyed on every path, because parse errors are caught above.
        ipcDpHelper.onDestroy()
        return result
    }
}
