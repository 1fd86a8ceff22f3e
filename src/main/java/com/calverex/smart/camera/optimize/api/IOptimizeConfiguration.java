/*
 * What the connect optimizer knows of each device: whether optimizing is on, and whether the
 * device takes a pre-connect and a real connect ahead of its panel (each also "known yet" or not).
 */
package com.calverex.smart.camera.optimize.api;

public interface IOptimizeConfiguration {
    boolean isSupportOptimize(String devId);

    void setSupportOptimize(String devId, boolean support);

    int getConfigValue(String devId);

    boolean isSupportPreConnect(String devId);

    void setSupportPreConnect(String devId, boolean support);

    boolean isGetPreConnectConfig(String devId);

    boolean isSupportRealConnect(String devId);

    void setSupportRealConnect(String devId, boolean support);

    boolean isGetRealConnectConfig(String devId);
}
