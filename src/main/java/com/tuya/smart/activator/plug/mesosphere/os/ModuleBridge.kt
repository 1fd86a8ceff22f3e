/*
 * Chooses the page that follows a category or mode choice. launch first screens an optional
 * category: a non-empty sale field or no link modes stops everything. An unusable mode is replaced
 * by the category's first link mode type, and the category is then stored as the target in
 * ActivatorContext. launchNext sends the NB, BT_QRCODE, WA and QRCODE modes to the device guide
 * and every other mode to the Wi-Fi reset page.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import android.content.Context
import android.text.TextUtils

import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideBean
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

object ModuleBridge {

    private fun launchNext(
        goResultActivity: Context,
        mode: Int?,
        levelThirdBean: CategoryLevelThirdBean?,
        gwId: String?
    ) {
        // A null mode fails every comparison and takes the else branch, so the !! below only ever
        // sees one of the four listed types.
        if (mode == ConfigModeEnum.NB.type
            || mode == ConfigModeEnum.BT_QRCODE.type
            || mode == ConfigModeEnum.WA.type
            || mode == ConfigModeEnum.QRCODE.type
        ) {
            MesosphereLaunchOperator.launch(
                goResultActivity,
                ActivatorDeviceGuideBean(mode = mode!!)
            )
        } else {
            MesosphereLaunchOperator.launch(
                goResultActivity,
                ActivatorWifiResetBean(
                    mode = mode,
                    levelThirdBean = levelThirdBean,
                    gwId = gwId
                )
            )
        }
    }

    fun launch(
        context: Context,
        mode: Int? = -1,
        levelThirdBean: CategoryLevelThirdBean? = null,
        gwId: String? = null
    ) {
        var mode = mode
        if (levelThirdBean != null) {
            if (!TextUtils.isEmpty(levelThirdBean.sale)) {
                return
            }
            val linkModes = levelThirdBean.linkModes
            if (linkModes.isNullOrEmpty()) {
                return
            }
            val linkModeTypes = levelThirdBean.linkModeTypes
            // An invalid or unknown mode falls back to the first supported link mode
            if (mode != null && (mode < 0 || ConfigModeEnum.getFromType(mode) == null)
                && !linkModeTypes.isNullOrEmpty()
            ) {
                mode = linkModeTypes[0]
            }
            // The category is stored only after both early returns have passed, so a rejected
            // category never becomes the target.
            ActivatorContext.setTargetActivatorCategory(levelThirdBean)
        }
        launchNext(context, mode, levelThirdBean, gwId)
    }

}
