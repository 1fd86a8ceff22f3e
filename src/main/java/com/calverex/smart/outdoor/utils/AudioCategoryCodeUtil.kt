/*
 * Maps a device to its audio category code.
 */
package com.calverex.smart.outdoor.utils

import com.calverex.smart.home.sdk.ThingHomeSdk

object AudioCategoryCodeUtil {
    //游戏音箱
    val GAME_AUDIO_CATEGORY_CODE = "ej_2b_1"
    //TWS音箱
    val TWS_AUDIO_CATEGORY_CODE = "ej_2b_2"

    fun getAudioDeviceCategoryCode(devId: String?): String{
        // A missing device, product or category code falls back to the game audio code, so callers
        // never get null.
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.productBean?.categoryCode ?: GAME_AUDIO_CATEGORY_CODE
    }
}
