/*
 * Singleton that drives early camera connections from app lifecycle events. afterLogin sets up the
 * P2P SDK and registers three listeners, one for home devices, one for camera panels and one for
 * mini-apps, with services looked up through MicroContext. The constructor registers a fourth
 * callback for foreground and background changes. Each listener checks the device and then
 * forwards the event to two handlers: the OptimizeTime instance held as timeCallback, and
 * lowPowerOptimizeTime. The per-device settings in deviceConfig and the sktCameraManager are
 * shared with timeCallback. afterLogout unregisters the listeners and then sends onLogout to both
 * handlers.
 */
package com.calverex.smart.camera.optimize;

import android.support.v4.media.LogLines;
import textbuilder.BuilderTextKt;

import labelled.ConcatLabelledStrings;

import deviceapi.DeviceApiHelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;


import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.biz.impl.IPCEventBusListener;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.optimize.lowpower.LowPowerOptimizeTime;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;

/**
 * Names the three service interfaces that afterLogin and afterLogout look up through MicroContext.
 */
@ThingRequireApi(
        types = {
                AbsHomepageTriggerService.class, AbsCameraPanelService.class,
                AbsMiniAppLifeCycleListenerService.class
        }
)
public class ConnectOptimizer {

    static final String TAG = "CameraConnectOptimizer";
    // Per-device switches read by the support checks and by getOptimizeConfig, and changed by
    // setConnectOptimizeEnabled.
    private IOptimizeConfiguration deviceConfig = new OptimizeConfiguration();
    private ISktCameraManager sktCameraManager = new SktCameraManager();
    // Built from the two fields above, so those fields must stay declared first; moving them below
    // this line would pass null into the constructor.
    private IOptimizeTimeCallback timeCallback = new OptimizeTime(deviceConfig, sktCameraManager);
    private LowPowerOptimizeTime lowPowerOptimizeTime = new LowPowerOptimizeTime();

    // Holder defers construction until the first call, and the constructor registers the
    // foreground callback at that point.
    public static ConnectOptimizer getInstance() {
        return ConnectOptimizer.Holder.INSTANCE;
    }

    // Any exception while reading the user or initialising P2P is only logged, so afterLogin still
    // goes on to register its listeners.
    private void initP2PSDK() {
        try {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            String appName = AppUtils.getAppName();
            String versionName = AppUtils.getVersionName();

            IThingP2P thingP2P = ThingIPCSdk.getP2P();
            thingP2P.init(uid, appName, versionName);
            thingP2P.initLogModule();
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    // Returns true when the device supports the "ipc_bk_active" DP. Both connect-ahead checks
    // negate the result, so such devices never get an early connection.
    private boolean isNotConnectSpecialDevice(String devId) {
        boolean support = DpStaticHelper.isDPSupport(devId, "ipc_bk_active");
        return support;
    }

    // All five conditions must hold, and a missing DeviceBean gives false. For example, an online
    // "sp"/"wf_sp" device with sdkProvider 2, optimization enabled and no "ipc_bk_active" gives
    // true; the same device offline gives false.
    private boolean isSupportConnectAhead(String devId) {
        DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }

        boolean online = deviceBean.getIsOnline();

        // Only devices of category "sp" with category code "wf_sp" qualify
        boolean isWifi = "sp".equals(deviceBean.getProductBean().getCategory())
                && "wf_sp".equals(deviceBean.getProductBean().getCategoryCode());

        int sdkProvider = CameraConstant.getSdkProvider(deviceBean);

        boolean supportOptimize = deviceConfig.isSupportOptimize(devId);

        boolean isNotConnSpecialDev = isNotConnectSpecialDevice(devId);

        return isWifi && online && supportOptimize && (sdkProvider == 2) && !isNotConnSpecialDev;
    }

    public boolean isSupportPreConnect(String devId) {
        return deviceConfig.isSupportPreConnect(devId);
    }
    public boolean isSupportRealConnect(String devId) {
        return deviceConfig.isSupportRealConnect(devId);
    }

    // Looser than isSupportConnectAhead: it skips the online, category and SDK-provider checks and
    // keeps only the config switch and the DP exclusion.
    private boolean isSupportPreConnectBeforePanel(String devId) {
        return deviceConfig.isSupportOptimize(devId) && !isNotConnectSpecialDevice(devId);
    }

    // Returns true only when "fun" holds the key mapped to a real Boolean true. A missing "fun", a
    // missing key or a non-Boolean value such as the string "true" all give false. Every caller
    // runs this inside a try block.
    private boolean isPreConnectDisabledByPanelConfig(DeviceBean deviceBean) {
        JSONObject fun = (JSONObject) deviceBean.getPanelConfig().get("fun");
        boolean ipcStreamPreConnectDisable = fun != null &&
                fun.get("ipc_stream_pre_connect_disable") instanceof Boolean
                && (Boolean) fun.get("ipc_stream_pre_connect_disable");
        ConcatLabelledStrings.logLabelled("ipcStreamPreConnectDisable ", TAG, ipcStreamPreConnectDisable);
        return ipcStreamPreConnectDisable;
    }

    // afterLogin already sends onHomeDevicesReady to lowPowerOptimizeTime directly; this listener
    // repeats the event for both handlers each time the home device list is ready.
    private final DevicesListener homeDevListener = new DevicesListener() {
        @Override
        public void onDevicesReady(Activity activity) {
            L.i(TAG, "onDevicesReady");
            timeCallback.onHomeDevicesReady();
            lowPowerOptimizeTime.onHomeDevicesReady();
        }
    };

    private final OnCameraPanelOpenListener panelOpenListener = new OnCameraPanelOpenListener() {


        // The checks run in this order: an empty id, a missing bean, the panel-config flag, and
        // then support. Unlike the other events, exactly one handler receives the call: the
        // low-power handler when it claims the device, otherwise timeCallback.
        @Override
        public void onPreConnectBeforePanel(String devId) {
            if (TextUtils.isEmpty(devId)) {
                return;
            }
            DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(devId);
            if (deviceBean == null) {
                BuilderTextKt.logWithValue("onPreConnectBeforePanel, get DeviceBean fail ", devId, TAG);
                return;
            }
            try {
                if (isPreConnectDisabledByPanelConfig(deviceBean)) {
                    L.i(TAG, "preConnectBeforePanel skip, disabled by panel config, devId=" + devId);
                    return;
                }
                if (!isSupportPreConnectBeforePanel(devId)) {
                    L.i(TAG, "preConnectBeforePanel skip, not supported, devId=" + devId);
                    return;
                }
                if (lowPowerOptimizeTime.willHandlePreConnect(devId)) {
                    L.i(TAG, "preConnectBeforePanel lowPower " + devId);
                    lowPowerOptimizeTime.preConnectBeforePanel(devId);
                } else {
                    L.i(TAG, "preConnectBeforePanel " + devId);
                    timeCallback.preConnectBeforePanel(devId);
                }
            } catch (Exception e) {
                L.e(TAG, "preConnectBeforePanel error: " + e);
            }
        }

        @Override
        public void onEnterPanel(String panelName, Bundle bundle) {
            // Only these two panel names are handled. The device id comes from "extra_camera_uuid"
            // and falls back to "devId" when that is empty.
            if (panelName.equals("rn_camera_panel") || panelName.equals("camera_panel_2")) {
                String deviceId = bundle.getString("extra_camera_uuid");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = bundle.getString("devId");
                }
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(deviceId);
                if (deviceBean == null) {
                    BuilderTextKt.logWithValue("get DeviceBean fail", deviceId, TAG);
                    return;
                }
                try {
                    // Uses the strict connect-ahead check, not the looser one used before the
                    // panel opens. Both handlers receive onOpenPanel.
                    if (!isPreConnectDisabledByPanelConfig(deviceBean) && isSupportConnectAhead(deviceId)) {
                        L.d(TAG, "onOpenPanel " + deviceId);
                        timeCallback.onOpenPanel(deviceId);
                        lowPowerOptimizeTime.onOpenPanel(deviceId);
                    }
                } catch (Exception e) {
                    L.d(TAG, "PreRealConnect error: " + e);
                }
            }
        }

        // Forwards every panel close to both handlers with no filtering, passing the panel name as
        // given.
        @Override
        public void onLeavePanel(String panelName, boolean isCameraPanelOnCreate) {
            L.d(TAG, "onLeavePanel " + panelName);
            timeCallback.onClosePanel(panelName, isCameraPanelOnCreate);
            lowPowerOptimizeTime.onClosePanel(panelName, isCameraPanelOnCreate);
        }
    };

    private final AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener miniAppLifeCycleListener = new AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener() {

        @Override
        public void willShowMiniApp(String miniAppId, Bundle bundle) {
        }

        @Override
        public void willHiddenMiniApp(String miniAppId, Bundle bundle) {
        }

        @Override
        public void didOpenMiniAppSuccess(String miniAppId, Bundle bundle) {
        }

        // Reads "devId" from the bundle, while willOpenMiniApp and willCloseMiniApp read
        // "deviceId". The failure is reported to both handlers as a device removal.
        @Override
        public void didOpenMiniAppFail(String miniAppId, Bundle bundle, String uniAppCode, String s1) {
            String devId = bundle.getString("devId");
            if (TextUtils.isEmpty(devId)) {
                return;
            }
            try {
                timeCallback.onDeviceRemoved(devId);
                lowPowerOptimizeTime.onDeviceRemoved(devId);
            } catch (Exception e) {
                L.i(TAG, "PreRealConnect error didOpenMiniAppFail: " + e);
            }
        }

        @Override
        public void willOpenMiniApp(String miniAppId, Bundle bundle) {
            String deviceId = bundle.getString("deviceId");
            int devType = bundle.getInt("devType");
            L.i(TAG, "willOpenMiniApp " + deviceId + " devType:" + devType);
            // Only devType 3 with a non-empty id continues; every other mini-app is ignored.
            if (devType != 3 || TextUtils.isEmpty(deviceId)) {
                return;
            }

            DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(deviceId);
            if (deviceBean == null) {
                return;
            }
            try {
                // Repeats the check in isPreConnectDisabledByPanelConfig, so both places must
                // change together.
                JSONObject fun = (JSONObject) deviceBean.getPanelConfig().get("fun");
                boolean ipcStreamPreConnectDisable = fun != null &&
                        fun.get("ipc_stream_pre_connect_disable") instanceof Boolean
                        && (Boolean) fun.get("ipc_stream_pre_connect_disable");
                L.i(TAG, "ipcStreamPreConnectDisable " + ipcStreamPreConnectDisable);
                // Same gate as onEnterPanel, so opening a mini-app for a device has the same
                // effect as opening its camera panel.
                if (!ipcStreamPreConnectDisable && isSupportConnectAhead(deviceId)) {
                    L.i(TAG, "OpenMiniApp " + deviceId);
                    timeCallback.onOpenPanel(deviceId);
                    lowPowerOptimizeTime.onOpenPanel(deviceId);
                }
            } catch (Exception e) {
                L.i(TAG, "PreRealConnect error willOpenMiniApp: " + e);
            }
        }

        @Override
        public void willCloseMiniApp(String miniAppId, Bundle bundle) {
            String deviceId = bundle.getString("deviceId");
            int devType = bundle.getInt("devType");
            L.i(TAG, "willCloseMiniApp " + deviceId + " devType:" + devType);
            if (devType != 3 || TextUtils.isEmpty(deviceId)) {
                return;
            }
            try {
                // Passes the device id where onLeavePanel passes a panel name, and always passes
                // false for isCameraPanelOnCreate.
                timeCallback.onClosePanel(deviceId, false);
                lowPowerOptimizeTime.onClosePanel(deviceId, false);
            } catch (Exception e) {
                L.i(TAG, "PreRealConnect error willCloseMiniApp: " + e);
            }
        }
    };

    // Ignores any event that is not a ForeGroundStatusModel. On a foreground change it calls
    // onForeground or onBackground on both handlers.
    private IPCEventCallback callback = new IPCEventCallback() {
        @Override
        public void onResult(Object objects) {
            if (objects instanceof ForeGroundStatusModel) {
                boolean isForeground = ((ForeGroundStatusModel) objects).isForeground();
                LogLines.logFlag("isForeground=", TAG, isForeground);
                if (isForeground) {
                    timeCallback.onForeground();
                    lowPowerOptimizeTime.onForeground();
                } else {
                    timeCallback.onBackground();
                    lowPowerOptimizeTime.onBackground();
                }
            }
        }
    };

    private ConnectOptimizer() {
        // The bus holds only a weak reference, so this callback stays alive only because the
        // callback field of the singleton keeps a strong reference to it.
        IPCEventBusListener.getInstance().addWeakCallback(new WeakReference<>(callback));
    }

    // P2P initialisation runs before any listener is registered. If the homepage trigger service
    // is not found, neither the devices listener nor the immediate onHomeDevicesReady call
    // happens.
    public void afterLogin() {
        initP2PSDK();
        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            homepageTriggerService.registerDevicesListener(homeDevListener);
            L.i("LowPowerOptimizeTime", "afterLogin");
            lowPowerOptimizeTime.onHomeDevicesReady();
        }

        AbsCameraPanelService cameraPanelService = (AbsCameraPanelService) MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (cameraPanelService != null) {
            cameraPanelService.registerPanelOpenListener(panelOpenListener);
        }

        AbsMiniAppLifeCycleListenerService absMiniAppLifeCycleListenerService = (AbsMiniAppLifeCycleListenerService) MicroContext.findServiceByInterface(AbsMiniAppLifeCycleListenerService.class.getName());
        if (absMiniAppLifeCycleListenerService != null) {
            absMiniAppLifeCycleListenerService.registerLifeCycleListener(miniAppLifeCycleListener);
        }
    }

    // Each listener is removed only when its service can be found. onLogout is then sent to both
    // handlers even if every service lookup failed.
    public void afterLogout() {
        AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
        if (homepageTriggerService != null) {
            homepageTriggerService.unregisterDevicesListener(homeDevListener);
        }
        AbsCameraPanelService cameraPanelService = (AbsCameraPanelService) MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (cameraPanelService != null) {
            cameraPanelService.unregisterPanelOpenListener(panelOpenListener);
        }
        AbsMiniAppLifeCycleListenerService absMiniAppLifeCycleListenerService = (AbsMiniAppLifeCycleListenerService) MicroContext.findServiceByInterface(AbsMiniAppLifeCycleListenerService.class.getName());
        if (absMiniAppLifeCycleListenerService != null) {
            absMiniAppLifeCycleListenerService.unregisterLifeCycle(miniAppLifeCycleListener);
        }
        timeCallback.onLogout();
        lowPowerOptimizeTime.onLogout();
    }

    // Returns the value that deviceConfig stores for this device.
    public int getOptimizeConfig(String devId) {
        return deviceConfig.getConfigValue(devId);
    }

    public void setConnectOptimizeEnabled(String devId, boolean isEnable) {
        deviceConfig.setSupportOptimize(devId, isEnable);
    }

    // True when sktCameraManager contains the given device id.
    public boolean keepConnectAlive(String devid) {
        return sktCameraManager.contains(devid);
    }

    public static class Holder {
        private static final ConnectOptimizer INSTANCE = new ConnectOptimizer();

        private Holder() {
        }
    }
}
