/*
 * Stand-in for the device SDK's Matter device with several fabrics (the apps a Matter device is
 * shared with). The device is a plain stand-in: its fabrics are the cloud stand-in's
 * "matterFabric" rows (devId, fabricIndex, label).
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

public interface IThingMatterMultipleFabricDevice {
    boolean checkPipelineAvailable();

    void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback);

    void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback);

    void onDestroy();
}
