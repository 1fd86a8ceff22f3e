/*
 * Stand-in for the device SDK's entry point (com.tuya, not served): hands out the user, home and
 * request managers, which work against the cloud stand-in through TuyaCloud.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.home.sdk.api.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.TuyaHomeManager;
import com.tuya.smart.home.sdk.api.TuyaRequest;
import com.tuya.smart.home.sdk.api.TuyaUserManager;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class TuyaHomeSdk {
    private static Application application;
    private static final TuyaUserManager userManager = new TuyaUserManager();
    private static final TuyaHomeManager homeManager = new TuyaHomeManager();
    private static final TuyaRequest request = new TuyaRequest();
    private static final TuyaHomeDataManager dataManager = new TuyaHomeDataManager();

    public static void init(Application app) {
        application = app;
        userManager.restore(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static TuyaUserManager getUserInstance() {
        return userManager;
    }

    public static TuyaHomeManager getHomeManagerInstance() {
        return homeManager;
    }

    public static TuyaRequest getRequestInstance() {
        return request;
    }

    public static TuyaHomeDataManager getDataInstance() {
        return dataManager;
    }

    public static TuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new ITuyaDevice(devId);
    }
}
