/*
 * Service contract for the camera settings list: it registers item types by string key, sorts and
 * configures items, and asks the list to refresh. It also holds per-device connection options and
 * event callbacks.
 */
package com.calverex.smart.ipc.panel.api;

import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AbsCameraUiService extends MicroService {
    /**
     * 注册一个 SettingItemBean 类型
     */
    public abstract void registerIpcViewDelegate(String type, final SettingItemBean bean);

    /**
     * 注册一个自定义类型
     */
    public abstract void registerCustomViewDelegate(String type, final IThingCameraSettingItemViewDelegate delegate);

    /**
     * 删除一个类型
     */
    public abstract void removeViewDelegate(String type);

    /**
     * 设置自定义列表项排序
     */
    public abstract void setItemSorter(IThingCameraSettingItemSorter sortCallback);

    /**
     * 配置自定义摄像头设置选项
     */
    public abstract void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> list);

    /**
     * 通知列表更新
     */
    public abstract void notifyCameraSettingListUpdate();

    /**
     * 设定摄像头设置Activity的生命周期观察者
     */
    public abstract void setCameraSettingActivityLifeCycleObserver(LifecycleEventObserver observer);

    /**
     * Per-device connection settings keyed by devId; the meaning of the boolean, the int config
     * and keep-alive is left to implementations.
     */
    public abstract void setConnectOptimizeEnabled(String devId, boolean isUpperThanApp70);

    public abstract int getOptimizeConfig(String devId);

    public abstract boolean isNeedKeepConnectAlive(String devId);

    /**
     * Callbacks are passed as WeakReference, so the caller must hold its own strong reference or
     * the callback can be collected.
     */
    public abstract void addWeakCallback(WeakReference<IPCEventCallback<Object>> receive);
}
