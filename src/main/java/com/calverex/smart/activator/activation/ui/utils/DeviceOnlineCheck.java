/*
 * Waits until a device reports itself online, or until a timeout passes, and delivers exactly one
 * result through OnlineCheckCallback. checkoutOnline arms a timeout on a main-looper Handler that
 * reports false, then registers a status listener that reports true. Whichever fires first calls
 * onResult, which calls destroy to remove the other path and release the device instance.
 */
package com.calverex.smart.activator.activation.ui.utils;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DeviceOnlineCheck {

    private Handler mHandler;
    private String mDevId;
    private IThingDevice mIThingDevice;
    private ThingDevListener thingDevListener;
    private OnlineCheckCallback checkCallback;


    public DeviceOnlineCheck() {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mDevId = null;
        // Only an online status counts; offline changes are ignored, so a false result can only
        // come from the timeout.
        this.thingDevListener = new ThingDevListener() {
            @Override
            public void onStatusChanged(String devId, boolean online) {
                if (online) {
                    DeviceOnlineCheck.this.onResult(true);
                }
            }
        };
    }


    public void checkoutOnline(long timeout,  DeviceBean deviceBean, OnlineCheckCallback checkCallback) {
        this.mDevId = deviceBean.getDevId();
        this.checkCallback = checkCallback;
        // The timeout is posted before the listener is registered, so a check is already
        // time-limited when it starts; the delay is in milliseconds.
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceOnlineCheck.this.onResult(false);
            }
        }, timeout);
        this.mIThingDevice = ThingActivatorDeviceCoreKit.INSTANCE.newDeviceInstance(this.mDevId);
        this.mIThingDevice.registerDevListener(this.thingDevListener);
    }

    public void destroy() {
        // Removing every pending message cancels the timeout runnable, so it cannot report false
        // after an online result.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.mIThingDevice != null) {
            this.mIThingDevice.unRegisterDevListener();
            this.mIThingDevice.onDestroy();
            this.mIThingDevice = null;
        }
        this.mDevId = null;
        this.checkCallback = null;
    }

    /**
     * destroy clears checkCallback, so a second trigger (a later status event or the timeout)
     * finds it null and reports nothing.
     */
    private void onResult(boolean online) {
        if (this.checkCallback != null) {
            this.checkCallback.onResult(online);
        }
        destroy();
    }

    public interface OnlineCheckCallback {
        void onResult(boolean isOnline);
    }

    /**
     * Every IDevListener method is a no-op here, so the anonymous subclass in the constructor only
     * needs to override onStatusChanged.
     */
    public class ThingDevListener implements IDevListener {
        private ThingDevListener() {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
        }

        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean online) {
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
        }
    }
}
