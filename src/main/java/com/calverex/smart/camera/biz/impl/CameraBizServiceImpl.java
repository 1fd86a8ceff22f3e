/*
 * Implements the camera business service registered under AbsCameraBizService. It picks the P2P
 * camera class for a device, creates cloud camera objects, and answers device questions from the
 * device's product data. At start-up it wires shared logging, library-loading and statistics
 * wrappers into each media module. initIpcSdk hands the same wrapper instances to every builder,
 * so it should run before camera objects are used. Device checks look up the DeviceBean by id on
 * each call, and the blacklist check also rereads two comma-separated lists from PackConfig every
 * time.
 */
package com.calverex.smart.camera.biz.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.audioengine.ThingAudioEngineManager;
import com.calverex.smart.avlogger.ThingAvLoggerManager;
import com.calverex.smart.camera.ThingCameraSDKManager;
import com.calverex.smart.camera.base.ThingIPCBase;
import com.calverex.smart.camera.chaos.middleware.Constants;
import com.calverex.smart.camera.ffmpeg.FFmpegManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.p2p.toolkit.api.IBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@ThingService(value = "com.calverex.smart.ipc.panel.api.AbsCameraBizService")
public class CameraBizServiceImpl extends AbsCameraBizService {

    private static final String KEY_IPC_CAMERA_PID_BLACKLIST = "ipc_camera_pid_blacklist";
    private static final String KEY_IPC_CAMERA_CONFIG_BLACKLIST = "ipc_camera_config_blacklist";

    @Override
    public IThingSmartCameraP2P<Object> createCameraP2PInside(int sdkIndex, String devId, Activity activity) {
        // Indexes 9 and 1 use the SDK core's own P2P object. If the core instance is null, control
        // falls through to the generic InternalThingSmartCameraP2P below rather than returning
        // null. Index 3 gets the sub-camera variant, and every other index gets the generic one.
        if (sdkIndex == 9 || sdkIndex == 1) {
            IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
            if (ipcCore != null) {
                return ipcCore.createCameraP2P(devId);
            }
        } else if (sdkIndex == 3) {
            return new InternalThingSubCameraP2P(devId, activity);
        }
        return new InternalThingSmartCameraP2P(sdkIndex, devId, activity);
    }

    @Override
    public void CameraP2PInsideDecrease(String devId) {
    }

    @Override
    public IThingCloudCamera createCloudCameraInside(String devId) {
        // devId is not used, and every call returns a fresh instance.
        return new InternalThingCloudCamera();
    }

    @Override
    public void initIpcSdk() {
        L.i("CameraBizInsideSdkInitial", "init");
        // One instance of each wrapper is shared by all builders below, so every module logs,
        // loads native libraries and reports statistics through the same objects.
        final LibLoaderWrapper libLoaderWrapper = new LibLoaderWrapper();
        LogWrapper logWrapper = new LogWrapper();
        StatEventWrapper statEventWrapper = new StatEventWrapper();

        //build ffmpeg
        FFmpegManager.Builder()
                .setILog(logWrapper)
                .setILibLoader(libLoaderWrapper)
                .buildWithoutInit();

        //build ThingAudioEngineManager
        ThingAudioEngineManager.Builder()
                .setILog(logWrapper)
                .setILibLoader(libLoaderWrapper)
                .buildWithoutInit();

        //build p2p
        IBuilder builder = ThingIPCSdk.P2PBuilder();
        if (builder != null) {
            builder.setILog(logWrapper)
                    .setILibLoader(libLoaderWrapper)
                    .setThreadPool(Constants.sNetExecutors)
                    .setIStatEvent(statEventWrapper)
                    .buildWithoutInit();
        }

        //build cameraSDK
        ThingCameraSDKManager.Builder()
                .setILog(logWrapper)
                .setILibLoader(libLoaderWrapper)
                .setIStatEvent(statEventWrapper)
                .buildWithoutInit();

        //build camera
        IThingIPCCore instance = ThingIPCSdk.getCameraInstance();
        if (instance != null) {
            instance
                    .getBuilderInstance()
                    .setStatEvent(statEventWrapper);
        }

        //build AvLogger
        ThingAvLoggerManager.Builder()
                .setILibLoader(libLoaderWrapper)
                .setILog(logWrapper)
                .build();

        //ipc base
        ThingIPCBase.getBuilderInstance()
                .setLog(logWrapper);

        //camera core
        instance = ThingIPCSdk.getCameraInstance();
        // The instance is fetched again instead of reusing the earlier reference. Both paths set
        // the same stat event, and this one also installs the logger and turns on core logging.
        if (instance != null) {
            instance.getBuilderInstance()
                    .setStatEvent(statEventWrapper)
                    .setLog(logWrapper);
            instance.setLogEnabled(true);
        }

        //设置 YUVMonitor 的日志
        com.calverex.smart.ipc.yuv.monitor.utils.log.L.setLogger(logWrapper);

        // The AvLogger was built with build() rather than buildWithoutInit, unlike the other
        // modules. The null check still guards against getInstance returning nothing.
        if (ThingAvLoggerManager.getInstance() != null) {
            ThingAvLoggerManager.getInstance().enableDebug(false);
        }


    }

    @Override
    public boolean isIpcDevice(String devId) {
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
        if (deviceBean != null) {
            return "sp".equals(deviceBean.getProductBean().getCategory());
        }
        L.e("CameraBizServiceImpl", "isIpcDevice device bean is null");
        return false;
    }

    @Override
    public boolean hasIpcCapacity(String devId) {
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
        if (deviceBean != null) {
            // Tests bit 1 of the product's bizAttribute, since >> binds tighter than &. For 6
            // (binary 110), 6>>1 = 3 and 3&1 = 1, so true. For 5 (binary 101), 5>>1 = 2 and 2&1 =
            // 0, so false.
            return (deviceBean.getProductBean().getBizAttribute() >> 1 & 1) == 1;
        }
        L.e("CameraBizServiceImpl", "hasIpcCapacity device bean is null");
        return false;
    }

    @Override
    public void setInterceptNativeLog(boolean enable) {
        // Inverts the flag: intercepting native logs disables the stat event reporter, and turning
        // interception off enables it again.
        IThingIPCCore instance = ThingIPCSdk.getCameraInstance();
        if (instance != null) {
            instance.getBuilderInstance().getStatEvent().setEnabled(!enable);
        }
    }

    @Override
    public boolean isIpcCameraBlacklisted(String devId) {
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }

        ProductBean productBean = deviceBean.getProductBean();
        if (productBean == null) {
            return false;
        }

        String pid = productBean.getId();
        String category = productBean.getCategory();

        List<String> pidBlackList = parseBlackList(PackConfig.getString(KEY_IPC_CAMERA_PID_BLACKLIST, ""));
        List<String> configBlackList = parseBlackList(PackConfig.getString(KEY_IPC_CAMERA_CONFIG_BLACKLIST, ""));

        // A device matches when its product id is in the pid list or its category is in the config
        // list. The emptiness checks stop an empty pid or category from matching an empty entry,
        // such as the one produced by "a,,b".
        boolean isInPidBlackList = !TextUtils.isEmpty(pid) && pidBlackList.contains(pid);
        boolean isInConfigBlackList = !TextUtils.isEmpty(category) && configBlackList.contains(category);

        return isInPidBlackList || isInConfigBlackList;
    }

    /**
     * Splits on commas and trims each entry, so " a, b " yields ["a", "b"]. An empty or null
     * string yields an empty list, and any other result is a fixed-size list backed by the array.
     */
    private List<String> parseBlackList(String blackListStr) {
        if (TextUtils.isEmpty(blackListStr)) {
            return Collections.emptyList();
        }
        String[] split = blackListStr.split(",");
        for (int i = 0; i < split.length; i++) {
            split[i] = split[i].trim();
        }
        return Arrays.asList(split);
    }
}
