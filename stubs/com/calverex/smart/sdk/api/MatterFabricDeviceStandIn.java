/*
 * Stand-in for a Matter device of several fabrics: the device is reached through the cloud
 * stand-in, which keeps its fabrics and its commissioning window; reading gives them, removing one answers its
 * index, opening the window answers its codes, and no answer comes after onDestroy.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.bean.MatterCommissioningInfo;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

public class MatterFabricDeviceStandIn implements IThingMatterMultipleFabricDevice {
    private final Business business = new Business();
    private final String devId;

    public MatterFabricDeviceStandIn(String devId) {
        this.devId = devId;
    }

    /** The stand-in reaches the device through the cloud stand-in at any time. */
    @Override
    public boolean checkPipelineAvailable() {
        return true;
    }

    @Override
    public void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback) {
        business.asyncArrayList(new ApiParams("thing.m.matter.fabric.list", "1.0", "devId", devId), OperationalFabricInfo.class,
                Business.answer(callback::onSuccess, callback::onError));
    }

    @Override
    public void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback) {
        ApiParams params = new ApiParams("thing.m.matter.fabric.remove", "1.0", "devId", devId);
        params.putPostData("fabricIndex", fabricIndex);
        business.asyncRequest(params, Integer.class, Business.answer(callback::onSuccess, callback::onError));
    }

    @Override
    public void openCommissioningWindow(boolean reopen, IThingDataCallback<MatterCommissioningInfo> callback) {
        ApiParams params = new ApiParams("thing.m.matter.commission.window.open", "1.0", "devId", devId);
        params.putPostData("reopen", reopen);
        business.asyncRequest(params, MatterCommissioningInfo.class, Business.answer(callback::onSuccess, callback::onError));
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
