/*
 * What the network pages' presenters share: the device (extra "devId"), its network settings
 * manager, the offline check that asks the page to close, and the answers of the device cloud as
 * plain callbacks on the page's thread.
 */
package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.function.Consumer;

abstract class NetPresenterBase {
    public static final String EXTRA_DEV_ID = "devId";

    protected final Context context;
    protected final String devId;
    public final IDeviceNetSetManager deviceNetSetManager;

    NetPresenterBase(Context context, Intent intent) {
        this.context = context;
        devId = intent.getStringExtra(EXTRA_DEV_ID);
        deviceNetSetManager = DeviceBusinessDataManager.getInstance().getDeviceNetSetManager(devId);
    }

    /** False, after the page is told, when the device is not online. */
    protected boolean online(Runnable showOffline) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
            showOffline.run();
            return false;
        }
        return true;
    }

    protected Intent pageIntent(Class<?> page) {
        return new Intent(context, page).putExtra(EXTRA_DEV_ID, devId);
    }

    /** An answer that hands its result on, or shows the cloud's message (or the given text) on failure. */
    protected <T> Business.ResultListener<T> answer(Consumer<T> success, int failureText) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                Toast.makeText(context, failureText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                success.accept(bizResult);
            }
        };
    }

    public void onDestroy() {
        deviceNetSetManager.onDestroy();
    }
}
