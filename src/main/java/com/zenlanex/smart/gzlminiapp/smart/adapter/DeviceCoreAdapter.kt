/*
 * The host app's devices and groups for the mini-app container: whether a panel's device or group
 * is loaded, its name, product, UI (and UI type) and language time, read from the home SDK's loaded data; a
 * device's panel opens through the panel caller service. Written from IDeviceCoreAdapter and
 * GZLMiniAppAdapterInjectService's list. The host has no group panel page to hand a group to, so
 * the group forms open nothing.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter

class DeviceCoreAdapter : IDeviceCoreAdapter {
    private fun device(deviceId: String?): DeviceBean? =
        deviceId?.takeIf { it.isNotEmpty() }?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    private fun group(groupId: Long?): GroupBean? = groupId?.let { ThingHomeSdk.getDataInstance().getGroupBean(it) }

    private fun productId(deviceId: String?, groupId: Long?): String? =
        device(deviceId)?.productId ?: group(groupId)?.productId

    override fun hasPanelBean(deviceId: String?, groupId: Long?) = device(deviceId) != null || group(groupId) != null

    override fun hasDeviceBean(devId: String?) = device(devId) != null

    override fun hasGroupBean(groupId: Long?) = group(groupId) != null

    override fun getPanelName(deviceId: String?, groupId: Long?): String? = device(deviceId)?.name ?: group(groupId)?.name

    override fun getPanelUIString(deviceId: String?, groupId: Long?): String? = getUIByProductId(productId(deviceId, groupId))

    override fun getPanelUIType(deviceId: String?, groupId: Long?): String? =
        productId(deviceId, groupId)?.let { ThingHomeSdk.getDataInstance().getProductBean(it)?.uiInfo?.type }

    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? = productId(deviceId, groupId)

    override fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long =
        device(deviceId)?.i18nTime ?: productId(deviceId, groupId)?.let { ThingHomeSdk.getDataInstance().getProductBean(it)?.i18nTime } ?: 0L

    override fun getUIByProductId(productId: String?): String? =
        productId?.let { ThingHomeSdk.getDataInstance().getProductBean(it)?.uiInfo?.ui }

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?) = panelInit(activity, deviceId, bundle, null)

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        val device = device(deviceId) ?: return
        val caller = MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        if (activity != null) caller?.goPanel(activity, device)
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) {
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?) {
    }

    override fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) =
        panelInit(activity, deviceId, bundle, miniAppId)

    override fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) =
        panelInit(activity, deviceId, bundle, miniAppId)

    override fun isVirtualDevice(deviceId: String?) = device(deviceId)?.isVirtual == true

    override fun isVirtualExperience(deviceId: String?) = isVirtualDevice(deviceId)
}
