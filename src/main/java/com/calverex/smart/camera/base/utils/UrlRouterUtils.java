/*
 * The camera pages' routes to other modules.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class UrlRouterUtils {
    private UrlRouterUtils() {
    }

    /** The cloud service's web page (its link) in the app's web page route. */
    public static void gotoCloudHybridActivity(String url) {
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "thingweb").putString("Uri", url));
    }

    /** The legacy settings home of the camera (its panel kind given as from), opened for a result. */
    public static void gotoOldCameraPanelMoreActivity(Activity activity, String devId, int from) {
        activity.startActivityForResult(new Intent(activity, CameraSettingActivity.class)
                .putExtra("extra_camera_uuid", devId).putExtra("extra_from", from), 30002);
    }

    /** A page of the route table, given its bundle. */
    public static void gotoActivity(Context context, Bundle bundle, String route) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, route, bundle));
    }

    /** The add page of a gateway's sub-devices (the activator's route, its gateway as gwId). */
    public static void gotoGWAddSubDevice(Context context, String gwId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_gw_sub_device_help_list").putString("gwId", gwId));
    }

    /** The device's panel (its panel caller picks the panel of the device's kind); none for a device the home does not hold. */
    public static void gotoCameraTypeActivity(Context context, String devId, String uiType, String uiName) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        AbsPanelCallerService panelCaller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (device != null && panelCaller != null) panelCaller.goPanel(context, device);
    }
}
