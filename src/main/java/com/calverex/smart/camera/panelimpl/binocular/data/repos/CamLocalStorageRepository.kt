/*
 * Answers playback feature questions for one device by testing bits of an integer capability word
 * kept in that device's shared preferences. Every query reads the value again, so there is no
 * cache to invalidate. If the preference store or the key is missing, the word is 1, which makes
 * every check here false.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.camera.panelimpl.base.util.SPHelper
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.L

/**
 * @ClassName CamLocalStorageRepository
 */
class CamLocalStorageRepository(val devId: String) : BaseRepository() {
    companion object {
        private const val TAG = "CameraPlaybackConfigRep"
    }

    // Bit flags of the device's local storage capability, default 1
    private fun getLocalStorage(): Int {
        // The default 1 covers a missing key, and the run block covers getSp returning null,
        // logging an error in that case.
        return SPHelper.getSpHelper().getSp(devId)?.getIntValue("localStorage", 1) ?: run {
            L.e(TAG, "getLocalStorage: getSp Failed byDevId:$devId")
            1
        }
    }

    //是否支持事件分段
    fun isSupportEventTimePiece(): Boolean {
        val localStorage = getLocalStorage()
        // True if either bit is set. Because of this, any device that reports V2 also counts as
        // supporting time pieces. For example, 0x10000000 makes both checks true.
        return (localStorage and 0x2000000 != 0
                || localStorage and 0x10000000 != 0).apply {
            L.i(TAG, " isSupportEventTimePiece =$this localStorage=$localStorage")
        }
    }

    //isSupportEventTimePieceV2支持V2 版本接口
    fun isSupportEventTimePieceV2(): Boolean {
        val localStorage = getLocalStorage()
        return (localStorage and 0x10000000 != 0).apply {
            L.i(TAG, " isSupportEventTimePieceV2 =$this localStorage=$localStorage")
        }
    }

    //是否支持倍速播放
    fun isSupportHighSpeed(): Boolean {
        // 0x3c00 masks four adjacent bits, from 0x400 to 0x2000, and any one of them is enough:
        // 0x800 gives true, while the default 1 gives false.
        return getLocalStorage() and 0x3c00 != 0
    }

    //是否支持按天删除
    fun isSupportDeleteByDay(): Boolean {
        val localStorage = getLocalStorage()
        L.i(TAG, " isSupportDeleteByDay localStorage=$localStorage")
        return localStorage and 0x10000 != 0
    }

    //是否支持下载功能
    fun isSupportDownload(): Boolean {
        val localStorage = getLocalStorage()
        L.i(TAG, " isSupportDownload localStorage=$localStorage")
        // Tests bit value 2: a word of 3 gives true and the default 1 gives false.
        return localStorage and 2 != 0
    }
}
