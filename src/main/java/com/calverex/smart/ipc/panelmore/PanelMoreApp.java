/*
 * Routes named navigation requests for the camera settings module to the matching screens. route
 * compares routeName against each name listed in the router annotation and starts one activity. It
 * chooses between screen variants using device data points, the screen layout or the mini-app
 * setting, and names that match nothing are ignored. The area and preset-point routes need an
 * Activity context and do nothing otherwise. The area routes read the device id from the bundle's
 * devId key, while the settings route reads extra_camera_uuid.
 */
package com.calverex.smart.ipc.panelmore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.LogIntentBundleBuilders;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiCrossLineActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivity;
import com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivityHD;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingsmart_device_detail.api.DeviceDetailMiniAppUtils;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter({"camera_panel_more", "ipc_native_camera_setting_page", "MotionAreaSetting", "privateAreaSetting",
        "camera_preset_point_config","detectionPolygonAreaSetting"})
public class PanelMoreApp extends ModuleApp {

    @Override
    public void route(Context context, String routeName, Bundle bundle, int requestCode) {
        // When the mini-app check passes, the settings page opens as a device-detail mini app for
        // the camera id instead of the native CameraSettingActivity. The
        // ipc_native_camera_setting_page route always opens the native page.
        if (TextUtils.equals(routeName, "camera_panel_more")) {
            if (DeviceDetailMiniAppUtils.isOpenMiniApp(context)) {
                Bundle bd = LogIntentBundleBuilders.bundleOf("customType", "ipc");
                DeviceDetailMiniAppUtils.gotoDeviceDetailMiniApp(context,
                        bundle.getString("extra_camera_uuid"), 0L, bd);
            } else {
                IntentUtils.startActivity(context, bundle, requestCode, CameraSettingActivity.class);
            }
        } else if (TextUtils.equals(routeName, "ipc_native_camera_setting_page")) {
            IntentUtils.startActivity(context, bundle, requestCode, CameraSettingActivity.class);
        } else if (TextUtils.equals(routeName, "MotionAreaSetting")) {
            // 智能侦测区域多区域设置
            String devId = bundle.getString("devId");
            // With a non-Activity context this route does nothing, because startActivityForResult
            // is called on the cast Activity.
            if (context instanceof Activity) {
                // 多区域设置Activity
                if (DpStaticHelper.isDPSupport(devId, "ipc_polygon_switch") ||
                        DpStaticHelper.isDPSupport(devId, "ipc_detection_area")) {
                    // Devices that support either the polygon or the detection-area data point get
                    // the multi-region screen, and all others fall back to the single-region
                    // screen. The request code here is fixed at 0, and the caller's requestCode is
                    // not used.
                    ActivityUtils.startActivityForResult((Activity) context,
                            CameraMultiScreenNapShotActivity.Companion.getScreenNapShotActivityIntent(devId, context),
                            0, 0, false);
                } else { // 设置单一区域Activity
                    ActivityUtils.startActivityForResult((Activity) context,
                            CameraScreenNapShotActivity.getScreenNapShotActivityIntent(devId, context),
                            0, 0, false);
                }

            }
        } else if (TextUtils.equals(routeName, "privateAreaSetting")) {
            // 隐私区域设置Activity
            String devId = bundle.getString("devId");
            if (context instanceof Activity) {
                ActivityUtils.startActivityForResult((Activity) context,
                        CameraPrivacyZoneSettingActivity.Companion.getCameraPrivacyZoneSettingActivityIntent(devId, context),
                        0, 0, false);
            }
        } else if (TextUtils.equals(routeName, "detectionPolygonAreaSetting")) {
            // 穿越警戒区和区域入侵多区域设置
            String devId = bundle.getString("devId");
            if (context instanceof Activity) {
                // The out_bounds_mro_set data point selects the multi-line crossing screen.
                // Without it, the single out-of-bounds screen opens.
                if (DpStaticHelper.isDPSupport(devId, "out_bounds_mro_set")) {
                    ActivityUtils.startActivityForResult((Activity) context,
                            CameraMultiCrossLineActivity.Companion.getMultiCrossLineActivityIntent(devId, context),
                            0, 0, false);
                } else {
                    ActivityUtils.startActivityForResult((Activity) context,
                            CameraOutOffBoundsSetActivity.Companion.getCameraOutOffBoundsSetActivityIntent(devId, context),
                            0, 0, false);
                }
            }
        } else if (TextUtils.equals(routeName, "camera_preset_point_config")) {
            //预置点配置
            if (context instanceof Activity) {
                // Large-screen layouts open the HD preset-point preview. Unlike the area routes,
                // this route passes the caller's bundle and requestCode through unchanged.
                if (LargeScreenUtil.showAsPad(null)) {
                    IntentUtils.startActivity(context, bundle, requestCode,
                            CameraPresetPointPreviewActivityHD.class);
                } else {
                    IntentUtils.startActivity(context, bundle, requestCode,
                            CameraPresetPointPreviewActivity.class);
                }

            }
        }
    }
}
