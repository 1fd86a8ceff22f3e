/*
 * Reads a per-device localStorage bit mask from the device's SPHelper storage and tests single
 * bits of it to report playback capabilities: delete by day, download, event-time pieces and speed
 * playback. Every check reads the stored value again, so results follow any later change to that
 * storage.
 */
package com.calverex.smart.camera.base.utils.data

import com.calverex.smart.camera.panelimpl.base.util.SPHelper
import com.calverex.smart.camera.utils.L

/**
 * 回放相关业务
 */
class DevicePlayBack(val devId: String?) {
    /**
     * 获取存储类别
     *
     * @return localStorage
     */
    private val localStorage: Int
        get() {
            // Missing storage and a missing key both yield 1, which has only bit 0 set, so every
            // check below then reports false.
            val sp = SPHelper.getSpHelper().getSp(devId)
            if (sp != null) {
                return sp.getIntValue("localStorage", 1)
            } else {
                L.e(TAG, "getLocalStorage: getSp Failed byDevId:$devId")
            }
            return 1
        }

    /**
     * 是否支持按天删除
     */
    fun isSupportDeleteByDay(): Boolean {
        var localStorage = localStorage
        L.i(TAG, " isSupportDeleteByDay localStorage=$localStorage")
        // Tests bit 16 (value 65536); for example, 65537 gives true.
        val and = if (localStorage and (1 shl 16) != 0) true else false
        return and
    }

    /**
     * 是否支持下载
     */
    fun isSupportDownload(): Boolean {
        var localStorage = localStorage
        L.i(TAG, " isSupportDownload localStorage=$localStorage")
        // Tests bit 1 (value 2); for example, 3 gives true and the default 1 gives false.
        val and = if (localStorage and (1 shl 1) != 0) true else false
        return and
    }

    /**
     * 判断是否支持按事件分片回放
     */
    fun isSupportEventTimePiece(): Boolean {
        val localStorage = localStorage
        // Tests bit 25 (value 33554432).
        val result = if (localStorage and (1 shl 25) != 0) true else false
        L.i(
            TAG,
            " isSupportEventTimePiece =" + result + " localStorage=" + localStorage
        )
        return result
    }

    /**
     * 是否支持倍速播放
     */
    fun isSupportHighSpeed(): Boolean {
        val localStorage = localStorage
        // True if any of bits 10 to 13 is set (mask 15360); for example, 1025 gives true through
        // bit 10.
        val al =
            if (localStorage and (1 shl 10 or (1 shl 11) or (1 shl 12) or (1 shl 13)) != 0) true else false
        return al
    }

    companion object {
        private const val TAG = "DevicePlayBack"
    }
}
