/*
 * Routes device-detail requests arriving through the module router. route first tries activityMap,
 * and a hit starts that activity directly with the caller's bundle. Otherwise the target name
 * picks the path. The panel-more targets go to gotoDeviceDetail, which opens either the detail
 * mini app or DeviceDetailActivity. The link-management target hands off to ElectionGatewayUtils,
 * and panelAction dispatches on the bundle's action string.
 */
package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.device_detail.utils.ClickUtils
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.panel.base.event.GeneralEventModel
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.smart.thingsmart_device_detail.api.DeviceDetailMiniAppUtils
import java.util.Objects

/**
 * 设备详情入口
 *
 */
@ThingRouter(
        value = ["panelMoreNew", "panelMore", "panelAction", "galaxy_link_management"])
class DeviceDetailModuleApp : ModuleApp() {

    val activityMap: Map<String, Class<out Activity>> = mapOf(
            "deviceDetail" to DeviceDetailActivity::class.java
    )

    private fun gotoDeviceDetail(context: Context?, bundle: Bundle?) {
        val type = bundle!!.getInt(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE)
        val devId = bundle.getString(DeviceDetailConstant.EXTRA_PANEL_DEV_ID)
        // Bundle.getLong yields 0 when the key is missing or holds a String, which is what sends
        // string ids to the fallback below.
        var groupId = bundle.getLong(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID)
        val miniAppId = bundle.getString(DeviceDetailConstant.EXTRA_MINI_APP_ID)
        val data = bundle.getBundle(DeviceDetailConstant.EXTRA_DATA)
        if (groupId <= 0) { //群组id有可能是string，有可能是long
            // For example, "42" becomes 42, while a missing key or a non-numeric string such as
            // "abc" ends as 0.
            groupId = try {
                bundle.getString(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID)?.toLong() ?: 0
            } catch (e: NumberFormatException) {
                0
            }
        }
        if (DeviceDetailMiniAppUtils.isOpenMiniApp(context)) {
            if (ClickUtils.isClickValid()) {
                DeviceDetailMiniAppUtils.gotoDeviceDetailMiniApp(context, devId, groupId, data)
            }
        } else {
            // This path casts context to Activity, so a non-Activity or null context fails here.
            DeviceDetailActivity.goDeviceDetailActivity(
                    context as Activity,
                    type,
                    devId,
                    bundle.getString(DeviceDetailConstant.EXTRA_PANEL_NAME),
                    groupId,
                    miniAppId
            )
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        val cls: Class<*>? = activityMap[target]
        if (null != cls && null != context) {
            val intent = Intent(context, cls)
            // The bundle must be non-null on this path, and its extras are copied onto the intent.
            intent.putExtras(bundle!!)
            val isActivity = context is Activity
            if (!isActivity) {
                // Starting an activity from a non-Activity context needs a new task, so service or
                // application contexts get this flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Only an Activity can receive a result, and only a positive requestCode asks for one.
            if (isActivity && requestCode > 0) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
            return
        }
        if (target == "panelMoreNew" || target == "panelMore") {
            gotoDeviceDetail(context, bundle)
        } else if (target == "galaxy_link_management") {
            ElectionGatewayUtils.router(context)
        } else if (target == "panelAction") {
            // A missing action throws here, and unknown actions are ignored. linkMember and
            // createFamilyMember are forwarded unchanged on the SDK event bus.
            when (Objects.requireNonNull(bundle!!.getString("action"))) {
                "linkMember" -> ThingSmartSdk.getEventBus().post(GeneralEventModel(bundle))
                "gotoPanelMore" -> {
                    gotoDeviceDetail(context, bundle)
                }
                "createFamilyMember" -> ThingSmartSdk.getEventBus().post(GeneralEventModel(bundle))
            }
        }
    }
}
