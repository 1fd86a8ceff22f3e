/*
 * The lightning bind page's presenter: the devices the lightning search found join the current
 * home (the core kit's activation in the LIGHTNING mode, with the home's pairing token); it counts
 * those found, added, refused and failed, and keeps the devices added for the search result.
 */
package com.calverex.smart.activator.panel.search.lightning.presenter;

import android.app.Activity;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningBindContract;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lives for one lightning bind page. startActive starts one activation over the beans handed in.
 * The core kit's callbacks are moved onto mHandler, where they update the counts and bean types
 * that the page reads back through the getters each time onShowActiveResult fires.
 */
public class LightningDeviceBindPresenter extends BasePresenter {
    /**
     * Handed to the builder's setTimeOut as the limit for the whole activation.
     */
    private static final long ACTIVE_TIMEOUT_SECONDS = 120;

    private final Activity activity;
    private final ILightningBindContract.View view;
    /**
     * A fresh random id for each presenter, so each page instance reports its own id through
     * getConfigId.
     */
    private final String configId = UUID.randomUUID().toString();
    /**
     * Holds every bean handed to startActive, including beans without a scan bean. Its size is the
     * found count, and added() marks the matching beans in place.
     */
    private final List<DeviceScanConfigBean> uiBeans = new ArrayList<>();
    private final ArrayList<String> successUuids = new ArrayList<>();
    /**
     * Public and read directly by callers; its size is the added count.
     */
    public final List<DeviceBean> deviceList = new ArrayList<>();
    /**
     * Goes up by one on each onActiveLimited callback. failureCount, by contrast, is only set when
     * an error arrives.
     */
    private int limitCount;
    private int failureCount;
    private IThingActiveManager activeManager;

    public LightningDeviceBindPresenter(Activity activity, ILightningBindContract.View view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    /**
     * Beans are appended, not replaced, so calling this twice adds both lots to the found count.
     * Only beans that carry a scan bean are passed to the kit, though all of them count as found.
     */
    public void startActive(List<DeviceScanConfigBean> beans) {
        uiBeans.addAll(beans);
        List<ThingActivatorScanDeviceBean> found = new ArrayList<>();
        for (DeviceScanConfigBean bean : beans) {
            if (bean.getScanDeviceBean() != null) found.add(bean.getScanDeviceBean());
        }
        // With no family service the relation id falls back to 0 instead of failing.
        AbsFamilyService family = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder()
                .setContext(activity.getApplicationContext())
                .setActiveModel(ThingDeviceActiveModeEnum.LIGHTNING)
                .setRelationId(family == null ? 0 : family.getCurrentHomeId())
                .setTimeOut(ACTIVE_TIMEOUT_SECONDS)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onFind(@NotNull String devId) {
                    }

                    @Override
                    public void onBind(@NotNull String devId) {
                    }

                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                        // Posting to mHandler keeps the lists and counters on the handler's thread
                        // and calls the view from it, whatever thread the kit calls back on.
                        mHandler.post(() -> added(deviceBean));
                    }

                    @Override
                    public void onActiveError(@NotNull ThingDeviceActiveErrorBean errorBean) {
                        mHandler.post(() -> {
                            // The found devices that were neither added nor refused count as
                            // failed. For 5 found, 2 added and 1 refused, this gives 2.
                            failureCount = getFountCount() - getSuccessCount() - limitCount;
                            view.onShowActiveResult();
                        });
                    }

                    @Override
                    public void onActiveLimited(@NotNull ThingDeviceActiveLimitBean limitBean) {
                        mHandler.post(() -> {
                            limitCount++;
                            view.onShowActiveResult();
                        });
                    }
                });
        // The found scan beans are set on the builder's field directly, before the manager is
        // created and started with that builder.
        builder.lightningSearchBeans = found;
        activeManager = ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager();
        activeManager.startActive(builder);
    }

    /**
     * Matches each bean's deviceConfigId against the new device's uuid, so a bean whose id is null
     * or different keeps its found state. Every matching bean, not only the first, is marked added
     * and given the device.
     */
    private void added(DeviceBean deviceBean) {
        deviceList.add(deviceBean);
        successUuids.add(deviceBean.getUuid());
        for (DeviceScanConfigBean bean : uiBeans) {
            if (bean.getDeviceConfigId() != null && bean.getDeviceConfigId().equals(deviceBean.getUuid())) {
                bean.setDeviceType(DeviceScanConfigBean.TYPE_DEVICE_ADDED);
                bean.setDeviceBean(deviceBean);
            }
        }
        view.onShowActiveResult();
    }

    public int getFountCount() {
        return uiBeans.size();
    }

    public int getSuccessCount() {
        return deviceList.size();
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public String getConfigId() {
        return configId;
    }

    public ArrayList<String> getSuccessUuids() {
        return successUuids;
    }

    public List<DeviceScanConfigBean> getUiBeans() {
        return uiBeans;
    }

    @Override
    public void onDestroy() {
        // Stops the activation only if startActive ran, so no more kit callbacks are started for a
        // page that is going away.
        if (activeManager != null) activeManager.stopActive();
        super.onDestroy();
    }
}
