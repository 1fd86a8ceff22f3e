/*
 * Stand-in for the camera SDK's P2P camera class that the app extends: the plain camera (StandInCameraP2P) of a
 * device with the SDK's extension points: the device's player object (createCameraP2P, kept in mCameraP2P), the
 * client trace id of a connect, the kept camera configuration (getSpUtil: the device's own preferences and kept configuration, SDKSharePreferencesUtil), the device's data
 * points (getDpHelper: the camera SDK's helper, none in the stand-in plugin) and the low-power wake-up's schedule
 * (no cloud schedule here).
 */
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil;

public class ThingSmartCameraP2P extends StandInCameraP2P {
    protected final String devId;
    protected ICameraP2P mCameraP2P;
    protected String mClientTid;
    private SDKSharePreferencesUtil spUtil;

    public ThingSmartCameraP2P(int sdkProvider, String devId) {
        super(devId);
        this.devId = devId;
        Object player = createCameraP2P(sdkProvider, devId);
        mCameraP2P = player instanceof ICameraP2P ? (ICameraP2P) player : null;
    }

    /** The device's player object for its SDK provider; none by default. */
    public Object createCameraP2P(int sdkProvider, String devId) {
        return null;
    }

    public void clearReferenceCount() {
    }

    public void connectWithDevId(String devId, OperationDelegateCallBack callBack) {
        connect(devId, callBack);
    }

    /** The trace id of the next connect, from the session's trace id of the camera's configuration. */
    protected void generateClientTraceId(String sessionTid) {
        mClientTid = (sessionTid == null ? "" : sessionTid) + "_" + System.currentTimeMillis();
    }

    public SDKSharePreferencesUtil getSpUtil() {
        if (spUtil == null) spUtil = new SDKSharePreferencesUtil(null, devId);
        return spUtil;
    }

    protected IThingIPCDpHelper getDpHelper() {
        return ThingIPCSdk.createIPCDpHelper(devId);
    }

    protected void prefetchConfigForWake(String devId) {
    }

    protected void queryPidScheduleAbility(String devId) {
    }

    protected void awaitPidScheduleAbilityReady(String devId) {
    }

    public void snapshotSilence(String folder, String fileName) {
    }

    public void disconnect(boolean isKeepMqtt, boolean isTranslate, OperationDelegateCallBack callBack) {
        disconnect(isKeepMqtt, callBack);
    }
}
