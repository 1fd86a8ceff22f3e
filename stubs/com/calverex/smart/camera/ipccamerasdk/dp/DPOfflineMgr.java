/*
 * Stand-in for the camera SDK's offline data point cache: no device here supports offline data
 * points, so nothing is cached and every value reads as synchronized.
 */
package com.calverex.smart.camera.ipccamerasdk.dp;

public final class DPOfflineMgr {
    private DPOfflineMgr() {
    }

    public static boolean isSupportDPOffline(String devId) {
        return false;
    }

    public static void updateDevDPCache(String devId, String dps) {
    }

    public static boolean isNotDPSynchronized(String devId, String dpCode) {
        return false;
    }

    public static Object getCurrentCacheValue(String devId, String dpCode) {
        return null;
    }

    public static void syncDPValueFromServer(String devId) {
    }
}
