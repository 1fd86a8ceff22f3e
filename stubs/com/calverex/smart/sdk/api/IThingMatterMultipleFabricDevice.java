/*
 * Stand-in for the device SDK's Matter device with several fabrics (the apps a Matter device is
 * shared with). The device is a plain stand-in: its fabrics are the cloud stand-in's
 * "matterFabric" rows (devId, fabricIndex, label), its commissioning window a "matterWindow" row.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MatterCommissioningInfo;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

public interface IThingMatterMultipleFabricDevice {
    boolean checkPipelineAvailable();

    void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback);

    void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback);

    /** Opens the window in which another Matter app can add the device; reopen asks for a new code. */
    void openCommissioningWindow(boolean reopen, IThingDataCallback<MatterCommissioningInfo> callback);

    void onDestroy();
}
