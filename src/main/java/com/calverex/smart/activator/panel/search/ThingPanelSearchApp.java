/*
 * Module router entry for four paths that open gateway sub-device screens. Each call reads gwId
 * from the request bundle and looks the device up in the activator core kit. The help-list and
 * search paths open their activity only when that device exists. For a shared device they also
 * require the is_shared_gateway_subdevice_addable pack config to be true, and otherwise show a
 * toast. The lightning path opens its activity with gwId without checking the device.
 */
package com.calverex.smart.activator.panel.search;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

@ThingRouter({"device_gw_sub_device_help_list", "device_only_search_config_gw_sub",
    "presentGatewayCategroy", "config_lightning_search_config"})
public class ThingPanelSearchApp extends ModuleApp {

    @Override
    public void route(@NotNull Context context, @NotNull String path, @NotNull Bundle requestData, int requestCode) {
        // A null context opens nothing.
        if (context == null) {
            return;
        }
        String gwId = requestData.getString("gwId");
        DeviceBean itemBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(gwId);
        // This resource value is used only as the default when PackConfig has no entry for the
        // same key.
        boolean isShared = context.getResources().getBoolean(R.bool.is_shared_gateway_subdevice_addable);
        switch (path) {
            case "device_gw_sub_device_help_list":
            case "presentGatewayCategroy":
                boolean isShareGatewayAddable =
                    PackConfig.getBoolean("is_shared_gateway_subdevice_addable", isShared);
                // For an unknown gwId, no screen and no toast are shown.
                if (itemBean != null) {
                    if (itemBean.isShare) {
                        //当is_shared_gateway_subdevice_addable配置开启时才允许共享设备加入子设备
                        if (isShareGatewayAddable) {
                            SubDeviceConfigHelpListActivity.Companion.actionStart(context, gwId);
                        } else {
                            ToastUtil.shortToast(ThingSdk.getApplication(),
                                context.getResources().getString(R.string.thing_config_share_gw_not_support));
                            return;
                        }
                    } else {
                        SubDeviceConfigHelpListActivity.Companion.actionStart(context, gwId);
                    }
                }
                break;
            case "device_only_search_config_gw_sub":
                boolean isAddable =
                    PackConfig.getBoolean("is_shared_gateway_subdevice_addable", isShared);
                // Both values are read as plain objects and converted through toString, so either
                // a number or boolean or its string form is accepted.
                Object timeout = requestData.get("timeout");
                Object reScan = requestData.get("reScan");
                // Timeout defaults to 120 when absent; for example "90" gives 90, while a
                // non-numeric string such as "abc" also falls back to 120.
                long timeoutLong = 120;
                if (timeout instanceof Number) {
                    timeoutLong = ((Number) timeout).longValue();
                } else if (timeout != null) {
                    try {
                        timeoutLong = Long.parseLong(timeout.toString());
                    } catch (NumberFormatException e) {
                        ThingActivatorLogKt.logi("invalid timeout = " + timeout, "ThingPanelSearchApp");
                    }
                }
                // A missing reScan defaults to true, but any present value other than "true" (case
                // ignored) yields false; for example "yes" gives false.
                boolean reScanBoolean = reScan != null ? Boolean.parseBoolean(reScan.toString()) : true;
                ThingActivatorLogKt.logi("reScan = " + reScanBoolean + " timeout = " + timeoutLong, "ThingPanelSearchApp");
                if (itemBean != null) {
                    if (itemBean.isShare) {
                        //当is_shared_gateway_subdevice_addable配置开启时才允许共享设备加入子设备
                        if (isAddable) {
                            SubDeviceConfigSearchActivity.Companion.actionStart(context,
                                gwId, reScanBoolean, timeoutLong);
                        } else {
                            ToastUtil.shortToast(ThingSdk.getApplication(),
                                context.getResources().getString(R.string.thing_config_share_gw_not_support));
                            return;
                        }
                    } else {
                        SubDeviceConfigSearchActivity.Companion.actionStart(context, gwId, reScanBoolean, timeoutLong);
                    }
                }
                break;
            case "config_lightning_search_config":
                // With no break here, execution falls into the default case, which only breaks.
                DeviceLightningConfigActivity.startLightningAction(context, gwId);
            default:
                break;
        }
    }
}
