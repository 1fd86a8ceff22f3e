/*
 * The connect optimizer's knowledge of each device, one bit set per device kept in the camera
 * settings store: optimizing on (the default), pre-connect known and supported, real connect known
 * and supported.
 */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * Each device's flags are one int in the settings store under "connect_optimize_" plus its id. A
 * missing entry reads as 0, which means optimizing is on and nothing is known yet.
 */
public class OptimizeConfiguration implements IOptimizeConfiguration {
    /**
     * This bit is inverted, so that a set bit means off and the default 0 leaves optimizing on.
     */
    static final int OPTIMIZE_OFF = 1;
    static final int PRE_KNOWN = 1 << 1;
    static final int PRE_SUPPORTED = 1 << 2;
    static final int REAL_KNOWN = 1 << 3;
    static final int REAL_SUPPORTED = 1 << 4;

    private static String key(String devId) {
        return "connect_optimize_" + devId;
    }

    @Override
    public int getConfigValue(String devId) {
        return SharedPreferencesUtil.getSp().getInt(key(devId), 0);
    }

    private boolean has(String devId, int bit) {
        return (getConfigValue(devId) & bit) != 0;
    }

    /**
     * The method reads, changes one bit and writes back, keeping the other bits. For example,
     * clearing PRE_SUPPORTED (4) in 6 stores 2.
     */
    private void set(String devId, int bit, boolean on) {
        int value = getConfigValue(devId);
        SharedPreferencesUtil.getSp().putInt(key(devId), on ? value | bit : value & ~bit);
    }

    @Override
    public boolean isSupportOptimize(String devId) {
        return !has(devId, OPTIMIZE_OFF);
    }

    /**
     * A false support value sets OPTIMIZE_OFF, and a true value clears it.
     */
    @Override
    public void setSupportOptimize(String devId, boolean support) {
        set(devId, OPTIMIZE_OFF, !support);
    }

    @Override
    public boolean isSupportPreConnect(String devId) {
        return has(devId, PRE_SUPPORTED);
    }

    /**
     * The method always marks the answer as known, even for false. Starting from 0, passing false
     * stores 2, so isGetPreConnectConfig is true while isSupportPreConnect is false.
     */
    @Override
    public void setSupportPreConnect(String devId, boolean support) {
        set(devId, PRE_KNOWN, true);
        set(devId, PRE_SUPPORTED, support);
    }

    @Override
    public boolean isGetPreConnectConfig(String devId) {
        return has(devId, PRE_KNOWN);
    }

    @Override
    public boolean isSupportRealConnect(String devId) {
        return has(devId, REAL_SUPPORTED);
    }

    /**
     * This works like the pre-connect setter, using bits 8 and 16. Starting from 0, passing true
     * stores 24.
     */
    @Override
    public void setSupportRealConnect(String devId, boolean support) {
        set(devId, REAL_KNOWN, true);
        set(devId, REAL_SUPPORTED, support);
    }

    @Override
    public boolean isGetRealConnectConfig(String devId) {
        return has(devId, REAL_KNOWN);
    }
}
