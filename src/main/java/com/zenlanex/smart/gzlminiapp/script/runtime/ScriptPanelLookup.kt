/*
 * The look-ups ScriptMiniAppLocator makes for a device's or group's panel and for the mini app it
 * constructs (in no file; written from its calls): whether a panel is a mini app panel (its
 * device or panel data and product are there and its UI string, or its device's product's UI type,
 * is the mini app panel type, "miniapp", as the panel tabs tell a mini app panel from a React Native
 * one, "RN"), the groups tried for a panel
 * (the requested one, else the current home), the panel's mini app running for the device or
 * opened for it before, the launch bundle of a constructed mini app (as the loading page reads
 * one: deviceId, groupId, productId, aiPtChannel) and, for an id the cloud does not know (the
 * locator's own "panel_" and "rn_panel_" ids), the placeholder release it gets instead.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal fun shouldTreatAsMiniAppPanel(
    deviceId: String?,
    hasDeviceBean: Boolean,
    hasPanelBean: Boolean,
    productId: String?,
    panelUiString: String?
): Boolean = (hasDeviceBean || hasPanelBean) && !productId.isNullOrBlank() &&
    (panelUiString == MINI_APP_PANEL_TYPE || GZLWrapper.getPanelUIType(deviceId) == MINI_APP_PANEL_TYPE)

/** A mini app panel's UI type, as the panel tabs name it (ThingPanelTabFactory compares it exactly; "RN" is React Native's). */
private const val MINI_APP_PANEL_TYPE = "miniapp"


internal fun buildPanelLookupGroupCandidates(requestedGroupId: String?, currentHomeId: Long?): List<String?> = when {
    !requestedGroupId.isNullOrBlank() -> listOf(requestedGroupId)
    currentHomeId != null && currentHomeId > 0L -> listOf(null, currentHomeId.toString())
    else -> listOf(null)
}

internal fun findPanelMiniAppIdFromDeviceCache(deviceId: String?): String? {
    if (deviceId.isNullOrBlank()) return null
    return GZLMiniAppManager.getInstance().allMiniApp.values
        .firstOrNull { it != null && it.devType == 3 && deviceId == it.extraId }?.miniAppId
}

internal fun findOpenedPanelMiniAppId(deviceId: String?, opened: List<MiniAppOpenInfo>): String? {
    if (deviceId.isNullOrBlank()) return null
    return opened.firstOrNull { info ->
        val bundle = info.params?.get("extraBundle") as? String
        info.miniprogramType == 3 && bundle != null &&
            runCatching { JSON.parseObject(bundle).getString("deviceId") }.getOrNull() == deviceId
    }?.miniprogramId
}

internal fun buildConstructedMiniAppBundle(
    miniAppId: String,
    deviceId: String?,
    groupId: String?,
    productId: String?,
    channelId: String?
): Bundle = Bundle().apply {
    putString("miniAppId", miniAppId)
    deviceId?.let { putString("deviceId", it) }
    groupId?.toLongOrNull()?.let { putLong("groupId", it) }
    productId?.let { putString("productId", it) }
    channelId?.let { putString("aiPtChannel", it) }
}

internal fun shouldRequestConstructedMiniAppInfo(miniAppId: String): Boolean =
    !miniAppId.startsWith("panel_") && !miniAppId.startsWith("rn_panel_")

internal fun buildConstructedMiniAppInfo(miniAppId: String, channelId: String?, devType: Int): MiniAppInfo =
    MiniAppInfo().apply {
        this.miniProgramId = miniAppId
        this.miniProgramName = miniAppId // the logic layer's constants name the app and its version
        this.versionCode = ""
        this.channelId = channelId.orEmpty()
        this.devType = devType
    }
