/*
 * The activator's routes between its pages: the device guide of a product, with the network the
 * user chose for the device, or of a product picked from the category tree (category_bean, and its
 * first link mode as config_mode); and the search result screen ("activator-search-result"), either
 * searching in a link mode with the pairing data, or showing devices added (by their ids, with those
 * refused) and, for sub-devices that take rooms, the room screen; the QR scanner for a device; and
 * the AI pairing assistant.
 */
package com.calverex.smart.activator.ui.kit.route

import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.ui.kit.widgets.pairingassistant.PairingAssistantAgentBundle
import com.calverex.smart.activator.ui.kit.widgets.pairingassistant.PairingAssistantSource
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import java.io.Serializable

object RouterOperator {

    const val ROUTE_DEVICE_GUIDE = "activator-device-guide"
    const val ROUTE_SEARCH_RESULT = "activator-search-result"
    const val ROUTE_SCAN_QRCODE = "scan_qrcode"
    /** The AI pairing assistant's page: no module of the tree takes this route. */
    const val ROUTE_PAIRING_ASSISTANT = "ai_agent"

    /** Opens the product's guide pages, handing them the guide and the network (ssid, password). */
    fun goToDeviceGuide(context: Context, guideInfoBean: ThingPidGuideInfoBean, ssid: String?, pwd: String?) {
        val bundle = Bundle().apply {
            putSerializable("guide_info", guideInfoBean)
            putString("ssid", ssid)
            putString("password", pwd)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_DEVICE_GUIDE, bundle))
    }

    /** Opens the guide of a product picked from the category tree. */
    fun goToDeviceGuide(context: Context, category: CategoryLevelThirdBean) {
        val bundle = Bundle().apply {
            putSerializable("category_bean", category)
            putInt("config_mode", category.linkModes.firstOrNull()?.linkMode ?: -1)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_DEVICE_GUIDE, bundle))
    }

    /**
     * The camera QR page's form (DeviceCameraJumper): the link mode's search with the network and
     * token, the devices found (scan_device_list), its time in seconds and where it came from
     * (source). Its first page (navType, the com/tuya flow's number) is the screen's own choice here:
     * the list of the devices found. DeviceCameraJumper passes null or false for each `unnamedN`,
     * which no file names.
     */
    fun goToSearchResult(
        context: Context, linkMode: Int, ssid: String?, pass: String?, token: String?, gwId: String?,
        unnamed1: Any?, unnamed2: Any?, unnamed3: Any?, unnamed4: Any?, timeout: Int, unnamed5: Any?,
        scanDeviceList: List<ThingActivatorScanDeviceBean>?, unnamed6: Any?, unnamed7: Any?, unnamed8: Any?,
        unnamed9: Any?, unnamed10: Any?, unnamed11: Any?, unnamed12: Any?, unnamed13: Any?, unnamed14: Any?,
        unnamed15: Any?, unnamed16: Boolean, navType: Int, source: String?
    ) {
        val bundle = Bundle().apply {
            putInt("config_mode", linkMode)
            putString("config_ssid", ssid)
            putString("config_pass", pass)
            putString("config_token", token)
            putString("config_gwid", gwId)
            putLong("config_time_out", timeout.toLong())
            scanDeviceList?.let { putSerializable("scan_device_list", ArrayList(it)) }
            putString("source", source)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_SEARCH_RESULT, bundle))
    }

    /** Searches in the link mode (ConfigModeEnum's type) with the network, token and gateway given. */
    fun goToSearchResult(context: Context, linkMode: Int, ssid: String?, pass: String?, token: String?, gwId: String?) {
        val bundle = Bundle().apply {
            putInt("config_mode", linkMode)
            putString("config_ssid", ssid)
            putString("config_pass", pass)
            putString("config_token", token)
            putString("config_gwid", gwId)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_SEARCH_RESULT, bundle))
    }

    /** Searches in the link mode for the device of a scanned code, by its uuid (the search needs not its product). */
    fun goToSearchResult(context: Context, linkMode: Int, @Suppress("UNUSED_PARAMETER") productId: String?, uuid: String?) {
        val bundle = Bundle().apply {
            putInt("config_mode", linkMode)
            putString("config_uuid", uuid)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_SEARCH_RESULT, bundle))
    }

    /** Shows the device added. */
    fun goToSearchResult(context: Context, deviceBean: DeviceBean, isSubDevicesSupportRoom: Boolean) {
        goToSearchResultByDevId(context, listOf(deviceBean.devId), isSubDevicesSupportRoom)
    }

    /** Opens the QR scanner for the device (its id), the scan route's page. */
    fun openScanQrCode(context: Context, devId: String?, fromPanel: Boolean) {
        val bundle = Bundle().apply {
            putString("devId", devId)
            putBoolean("fromPanel", fromPanel)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_SCAN_QRCODE, bundle))
    }

    /** Shows the devices added, with those refused. */
    fun goToSearchResult(
        context: Context,
        deviceList: List<DeviceBean>,
        limitBeanList: List<ThingDeviceActiveLimitBean>?,
        isSubDevicesSupportRoom: Boolean
    ) {
        goToSearchResultByDevId(context, deviceList.map { it.devId }, isSubDevicesSupportRoom, limitBeanList)
    }

    fun goToSearchResultByDevId(
        context: Context,
        devIds: List<String>,
        isSubDevicesSupportRoom: Boolean,
        limitBeanList: List<ThingDeviceActiveLimitBean>? = null
    ) {
        val bundle = Bundle().apply {
            putStringArrayList("device_id_list", ArrayList(devIds))
            limitBeanList?.let { putSerializable("limit_device_list", ArrayList(it) as Serializable) }
            putBoolean("is_sub_devices_support_room", isSubDevicesSupportRoom)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_SEARCH_RESULT, bundle))
    }

    /** Opens the AI pairing assistant with the arguments of the place it is opened from. */
    fun goToPairingAssistant(context: Context, source: PairingAssistantSource) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_PAIRING_ASSISTANT, PairingAssistantAgentBundle.build(source)))
    }
}
