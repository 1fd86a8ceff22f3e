/*
 * Gives React Native JavaScript two navigation actions through ARouter: going to the home screen,
 * and opening a device panel web page after the device's info is fetched from the backend. toPanel
 * fetches asynchronously through DeviceService and navigates only after the response arrives. It
 * passes deviceId, pid and uuid from that response as route extras. The event and lifecycle
 * callbacks are empty, so the lifecycle registration in the constructor triggers no work.
 */
package com.solvivik.smart.rnmodules;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.solvivik.smart.base.BaseObjectRequestListener;
import com.solvivik.smart.bean.DeviceInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.EventListener;
import com.solvivik.smart.service.DeviceService;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;

import org.jetbrains.annotations.NotNull;

public class RouterModule extends ReactContextBaseJavaModule implements EventListener, LifecycleEventListener {
    public RouterModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
        }
    }

    @ReactMethod
    public void toHome() {
        ARouter.getInstance().build("/home/HomeActivity").navigation();
    }

    @ReactMethod
    public void toPanel(String deviceId) {
        // The extras come from the server's DeviceInfoBean, not from the deviceId argument. The
        // panel therefore receives whatever identifiers the backend reports for that id.
        EvteriaRetrofitUtil.createService(DeviceService.class).getDeviceInfo(deviceId).enqueue(new BaseObjectRequestListener<DeviceInfoBean>() {
            @Override
            public void onResult(DeviceInfoBean result) {
                ARouter.getInstance().build("/user/WebViewActivity")
                        .withString("url", Constant.panelWebUrl)
                        .withString("deviceId", result.deviceId)
                        .withString("pid", result.pid)
                        .withString("uuid", result.uuid)
                        .navigation();
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    public void onDataChange(String eventType, Object eventObject) {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    @NotNull
    @Override
    public String getName() {
        // JavaScript uses this returned name as the key to reach the module through NativeModules.
        return "RouterModule";
    }
}
