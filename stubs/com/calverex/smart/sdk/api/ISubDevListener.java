/* Stand-in for the device SDK's listener of a gateway's sub-devices: one added, removed, changed in its data points or info, or gone on/offline. */
package com.calverex.smart.sdk.api;

import java.util.List;

public interface ISubDevListener {
    void onSubDevAdded(String devId);

    void onSubDevDpUpdate(String devId, String dpStr);

    void onSubDevInfoUpdate(String devId);

    void onSubDevRemoved(String devId);

    /** The sub-devices that came online and those that went offline. */
    void onSubDevStatusChanged(List<String> onlineDevIds, List<String> offlineDevIds);
}
