/*
 * The doorbell's lock calls to the cloud: the locks bound to a doorbell, the names its panel gives
 * the lock data points, the order the user put the locks in, and a remote unlock of the bound lock
 * with its pin code.
 */
package com.calverex.smart.camera.panelimpl.doorbell.business;

import com.calverex.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorbellLockOrder;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DpInfoBean;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBusiness extends Business {
    private static final String API_BOUND_LOCK_LIST = "thing.m.ipc.doorbell.lock.bound.list";
    private static final String API_LOCK_DP_NAMES = "thing.m.device.dp.name.list";
    private static final String API_LOCK_ORDER = "thing.m.ipc.doorbell.lock.order.get";
    private static final String API_REMOTE_UNLOCK = "thing.m.ipc.doorbell.remote.unlock";

    public void getDoorLockBoundList(String devId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ApiParams params = new ApiParams(API_BOUND_LOCK_LIST, "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, DoorLockBean.class, listener);
    }

    /** The names given to the data points of a device (devId: the device or its gateway; subDevId: the camera). */
    public void getLockNames(String devId, String subDevId, ResultListener<ArrayList<DpInfoBean>> listener) {
        ApiParams params = new ApiParams(API_LOCK_DP_NAMES, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("subDevId", subDevId);
        asyncArrayList(params, DpInfoBean.class, listener);
    }

    public void getLockOrder(String devId, int type, ResultListener<DoorbellLockOrder> listener) {
        ApiParams params = new ApiParams(API_LOCK_ORDER, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", type);
        asyncRequest(params, DoorbellLockOrder.class, listener);
    }

    public void remoteUnlockByDoorbell(String devId, String pinCode, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_REMOTE_UNLOCK, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("pinCode", pinCode);
        asyncRequestBoolean(params, listener);
    }
}
