/*
 * The camera pages' routes to other modules.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.blackpanel.activity.CameraPlaybackActivity;
import com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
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

    /** The camera's SD card playback page (the black panel's), for the camera. */
    public static void gotoCameraPlaybackActivity(Context context, String devId) {
        gotoCameraPlaybackActivity(context, devId, false);
    }

    /** The same, telling the page whether it lets its camera go when it closes (destroyCamera). */
    public static void gotoCameraPlaybackActivity(Context context, String devId, boolean destroyCamera) {
        Intent intent = new Intent(context, CameraPlaybackActivity.class)
                .putExtra("extra_camera_uuid", devId).putExtra("destroyCamera", destroyCamera);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A page of the route table, given its bundle. */
    public static void gotoActivity(Context context, Bundle bundle, String route) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, route, bundle));
    }

    /** The add page of a gateway's sub-devices (the activator's route, its gateway as gwId). */
    public static void gotoGWAddSubDevice(Context context, String gwId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_gw_sub_device_help_list").putString("gwId", gwId));
    }

    /** The same for a sub-device of the product given (its product id as pid). */
    public static void gotoGWSubDevice(Context context, String gwId, String pid) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_gw_sub_device_help_list").putString("gwId", gwId).putString("pid", pid));
    }

    /**
     * The multi-camera page (its route camera_mutli_panel) of a station's cameras, with their ids and, where the
     * station has one, its multi-view layout (ipc_multi_view).
     */
    public static void gotoCameraMultiPanelActivity(Context context, String devId, java.util.ArrayList<String> subDeviceIds,
                                                    boolean supportMulti, String multiConfig) {
        UrlBuilder builder = UrlRouter.makeBuilder(context, "camera_mutli_panel").putString("extra_camera_uuid", devId)
                .putBoolean("supportMulti", supportMulti).putString("multiConfig", multiConfig);
        builder.params.putStringArrayList("subDeviceIds", subDeviceIds);
        UrlRouter.execute(builder);
    }

    /** The device's panel (its panel caller picks the panel of the device's kind); none for a device the home does not hold. */
    public static void gotoCameraTypeActivity(Context context, String devId, String uiType, String uiName) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        AbsPanelCallerService panelCaller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (device != null && panelCaller != null) panelCaller.goPanel(context, device);
    }

    /** The same from the multi-camera page; its flag (false there) carries nothing the panel reads. */
    public static void gotoCameraTypeActivity(Context context, String devId, String uiType, String uiName, boolean flag) {
        gotoCameraTypeActivity(context, devId, uiType, uiName);
    }

    /** The device's panel with the extras given (ignoreDisconnect ...), after the panel caller's checks. */
    public static void gotoRnPanel(Context context, String devId, Bundle extras) {
        AbsPanelCallerService panelCaller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCaller != null) panelCaller.goPanelWithCheckAndTip(context, devId, extras);
    }

    /** The camera's live panel (its preview) from an answered call, the event's values (type preview ...) as its extras. */
    public static void gotoPreviewPanel(Context context, String devId, java.util.Map<String, Object> eventMap) {
        Bundle extras = new Bundle();
        if (eventMap != null) {
            for (java.util.Map.Entry<String, Object> entry : eventMap.entrySet()) {
                extras.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        gotoRnPanel(context, devId, extras);
    }

    /** The camera's album (the local album's route): its recordings and snapshots, in the page theme given (1 black). */
    public static void gotoLocalVideoPhoto(Context context, String devId, int themeId) {
        UrlBuilder builder = UrlRouter.makeBuilder(context, "camera_local_video_photo")
                .putString("extra_camera_uuid", devId).putInt("extra_album_theme", themeId);
        builder.params.putStringArray("extra_absolute_paths",
                new String[]{IPCCameraUtils.recordPath(devId), IPCCameraUtils.recordSnapshotPath(devId)});
        UrlRouter.execute(builder);
    }

    /** The camera's motion detection settings (its route), in the page theme given. */
    public static void gotoCameraMotionActivity(Context context, String devId, int themeId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_motion_monitor")
                .putString("extra_camera_uuid", devId).putInt("theme", themeId));
    }

    /** The same, for the page's result under the request code (below 0: none). */
    public static void gotoCameraMotionActivity(Context context, String devId, int themeId, int requestCode) {
        UrlBuilder builder = UrlRouter.makeBuilder(context, "camera_motion_monitor")
                .putString("extra_camera_uuid", devId).putInt("theme", themeId);
        builder.requestCode = requestCode;
        UrlRouter.execute(builder);
    }

    /** The camera's settings (the settings home's route). */
    public static void gotoCameraPanelMoreActivity(Context context, String devId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_panel_more").putString("extra_camera_uuid", devId));
    }

    /** The same, in the page theme given. */
    public static void gotoCameraPanelMoreActivity(Context context, String devId, int themeId) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_panel_more")
                .putString("extra_camera_uuid", devId).putInt("theme", themeId));
    }

    /**
     * The camera's cloud recordings (the cloud panel's route) from a time (seconds; -1: the last day), the cloud service
     * already checked or not.
     */
    public static void gotoCameraCloudStorageActivity(Context context, String devId, int startTime, boolean cloudChecked) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_cloud_panel").putString("extra_camera_uuid", devId)
                .putInt("time", startTime).putBoolean("cloud_pre_checked", cloudChecked));
    }

    /** The camera's messages (the message center's route), with the extras given. */
    public static void gotoCameraMessageCenter(Context context, String devId, Bundle extras) {
        UrlBuilder builder = UrlRouter.makeBuilder(context, "camera_message_panel");
        if (extras != null) builder.putExtras(extras);
        UrlRouter.execute(builder.putString("extra_camera_uuid", devId));
    }

    /** The older motion detection settings of the camera (its panel kind given as from). */
    public static void gotoOldCameraMotionActivity(Context context, String devId, int from) {
        context.startActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, context).putExtra("extra_from", from));
    }

    /**
     * The multi-camera page (its route camera_mutli_panel) from the camera's panel, with the
     * extras given and the camera as extra_camera_uuid, answering to the request code; the flag
     * and the last argument, which the live panel passes as false and null, carry nothing the
     * route reads.
     */
    public static void gotoCameraMultiPanelActivity(Activity activity, String devId, Bundle extras, int requestCode,
                                                    boolean flag, Object extra) {
        UrlBuilder builder = UrlRouter.makeBuilder(activity, "camera_mutli_panel");
        if (extras != null) builder.putExtras(extras);
        builder.requestCode = requestCode;
        UrlRouter.execute(builder.putString("extra_camera_uuid", devId));
    }

    /**
     * The camera's firmware upgrade: no page of the tree shows the upgrade, so the waiting firmware
     * is asked of the device's OTA manager, which installs it and tells the panels (the theme is the
     * page's).
     */
    public static void gotoOTAPanel(Context context, String devId, int themeId) {
        IPCOTAManager.getInstance(devId).requestFirmwareUpgrade();
    }
}
