/*
 * Implements the camera UI service contract by forwarding every call to process-wide singletons.
 * Setting-item registration, sorting, custom config, list refresh and lifecycle observers go to
 * DynamicSettingManagerV2. Per-device connection optimization goes to ConnectOptimizer, and weak
 * event callbacks go to IPCEventBusListener. The class holds no state of its own, so anything
 * registered through one call is visible to every other user of those singletons. The annotation
 * registers the class under the AbsCameraUiService name, so callers reach it through that service
 * lookup.
 */
package com.calverex.smart.ipc.panelmore;

import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.smart.camera.biz.impl.IPCEventBusListener;
import com.calverex.smart.camera.optimize.ConnectOptimizer;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemSorter;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.lang.ref.WeakReference;
import java.util.List;

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraUiService")
public class CameraUiService extends AbsCameraUiService {
    @Override
    public void registerCustomViewDelegate(String key, IThingCameraSettingItemViewDelegate callback) {
        // Delegates are stored by string key, so a later registration or removeViewDelegate must
        // use the same key to affect this entry.
        DynamicSettingManagerV2.getInstance().registerViewDelegate(key,callback);
    }

    @Override
    public void registerIpcViewDelegate(String key, SettingItemBean bean) {
        DynamicSettingManagerV2.getInstance().registerIpcViewDelegate(key, bean);
    }

    @Override
    public void removeViewDelegate(String key) {
        DynamicSettingManagerV2.getInstance().removeViewDelegate(key);
    }

    @Override
    public void setConnectOptimizeEnabled(String devId, boolean enable) {
        ConnectOptimizer.getInstance().setConnectOptimizeEnabled(devId, enable);
    }

    @Override
    public int getOptimizeConfig(String devId) {
        return ConnectOptimizer.getInstance().getOptimizeConfig(devId);
    }

    @Override
    public boolean isNeedKeepConnectAlive(String devId) {
        return ConnectOptimizer.getInstance().keepConnectAlive(devId);
    }

    @Override
    public void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> configBeanList) {
        DynamicSettingManagerV2.getInstance().onConfigCustomItem(configBeanList);
    }

    @Override
    public void setItemSorter(IThingCameraSettingItemSorter sorter) {
        DynamicSettingManagerV2.getInstance().setSorter(sorter);
    }

    @Override
    public void notifyCameraSettingListUpdate() {
        // The updater is fetched at call time rather than cached. A refresh request is dropped
        // without error when no updater is set, so calling this before one exists has no effect.
        DynamicSettingManagerV2.Updater updater = DynamicSettingManagerV2.getInstance().getUpdater();
        if (updater != null) {
            updater.update();
        }
    }

    @Override
    public void setCameraSettingActivityLifeCycleObserver(LifecycleEventObserver observer) {
        DynamicSettingManagerV2.getInstance().addCameraSettingActivityLifeCycleObserver(observer);
    }

    @Override
    public void addWeakCallback(WeakReference<IPCEventCallback<Object>> weakReference) {
        IPCEventBusListener.getInstance().addWeakCallback(weakReference);
    }
}
