/* The connect optimizer's actions on a device: connect ahead, by its abilities, and close. */
package com.calverex.smart.camera.optimize.api;

public interface IOptimizeAction {
    void connectInAdvance(String devId);

    void optimizeConnectByCapacity(String devId);

    void closeCurrentRealConnect(String devId, boolean ignoreDisconnect);

    void closeConnect(String devId);
}
