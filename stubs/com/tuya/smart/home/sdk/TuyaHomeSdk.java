/*
 * Stand-in for the device SDK's entry point (com.tuya, not served): hands out the user, home and
 * request managers, which work against the cloud stand-in through TuyaCloud.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.api.TuyaActivator;
import com.tuya.smart.home.sdk.api.TuyaActivatorManager;
import com.tuya.smart.home.sdk.api.TuyaBleManager;
import com.tuya.smart.home.sdk.api.TuyaBleOperator;
import com.tuya.smart.home.sdk.api.TuyaDevice;
import com.tuya.smart.home.sdk.api.TuyaDeviceShareManager;
import com.tuya.smart.home.sdk.api.TuyaGroup;
import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.home.sdk.api.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.TuyaHomeManager;
import com.tuya.smart.home.sdk.api.TuyaMemberManager;
import com.tuya.smart.home.sdk.api.TuyaMessageManager;
import com.tuya.smart.home.sdk.api.TuyaPush;
import com.tuya.smart.home.sdk.api.TuyaRequest;
import com.tuya.smart.home.sdk.api.TuyaUserManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

/**
 * Hands out one shared instance of each manager, held in static fields, while devices, groups,
 * homes and push objects are built anew on every call. init must come first: it keeps the
 * Application for getApplication and has the user manager restore its saved state from it.
 * onDestroy only clears the home data cache, so the managers and any restored user remain.
 */
public class TuyaHomeSdk {
    private static Application application;
    private static final TuyaUserManager userManager = new TuyaUserManager();
    private static final TuyaHomeManager homeManager = new TuyaHomeManager();
    private static final TuyaRequest request = new TuyaRequest();
    private static final TuyaDeviceShareManager deviceShare = new TuyaDeviceShareManager();
    private static final TuyaBleOperator bleOperator = new TuyaBleOperator();
    private static final TuyaActivatorManager activatorManager = new TuyaActivatorManager();
    private static final TuyaActivator activator = new TuyaActivator();

    private static final TuyaHomeDataManager data = new TuyaHomeDataManager();
    private static final TuyaMemberManager members = new TuyaMemberManager();
    private static final TuyaMessageManager messages = new TuyaMessageManager();

    private static final TuyaBleManager ble = new TuyaBleManager();

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDevice(devId);
    }

    public static ITuyaGroup newGroupInstance(long groupId) {
        return new TuyaGroup(groupId);
    }

    public static TuyaBleManager getBleManager() {
        return ble;
    }

    public static TuyaHomeDataManager getDataInstance() {
        return data;
    }

    public static TuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static TuyaMemberManager getMemberInstance() {
        return members;
    }

    public static TuyaMessageManager getMessageInstance() {
        return messages;
    }

    /** Ends the session's device data (the homes last fetched). */
    public static void onDestroy() {
        data.clear();
    }

    public static void init(Application app) {
        application = app;
        userManager.restore(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static TuyaPush getPushInstance() {
        return new TuyaPush();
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

    public static TuyaDeviceShareManager getDeviceShareInstance() {
        return deviceShare;
    }

    public static TuyaBleOperator getBleOperator() {
        return bleOperator;
    }

    public static TuyaActivatorManager getActivatorInstance() {
        return activatorManager;
    }

    public static TuyaActivator getActivator() {
        return activator;
    }
}
