/*
 * The cloud requests of a doorbell's lock binding: the locks it may bind, and binding one lock or
 * unbinding locks (their ids joined by commas); the locks bound are asked by the camera's
 * DoorbellRemoteUnlockBusiness. The tree names none of these APIs; they are written from the pages
 * that use them.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.business;

import deviceapi.DeviceApiHelper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;

import java.util.ArrayList;

public class DoorbellLockBusiness extends HBusiness {
    private static final String API_BINDABLE_LOCK_LIST = "thing.m.ipc.doorbell.lock.list";
    private static final String API_LOCK_BIND = "thing.m.ipc.doorbell.lock.bind";
    private static final String API_LOCK_UNBIND = "thing.m.ipc.doorbell.lock.unbind";

    public void queryBindableLocks(String devId, Business.ResultListener<ArrayList<DoorLockBean>> listener) {
        asyncArrayList(DeviceApiHelper.createParams(API_BINDABLE_LOCK_LIST, "1.0", "devId", devId), DoorLockBean.class, listener);
    }

    public void bindLock(String devId, String lockId, Business.ResultListener<Boolean> listener) {
        ThingApiParams params = DeviceApiHelper.createParams(API_LOCK_BIND, "1.0", "devId", devId);
        params.putPostData("lockIds", lockId);
        asyncRequestBoolean(params, listener);
    }

    public void unbindLocks(String devId, String lockIds, Business.ResultListener<Boolean> listener) {
        ThingApiParams params = DeviceApiHelper.createParams(API_LOCK_UNBIND, "1.0", "devId", devId);
        params.putPostData("lockIds", lockIds);
        asyncRequestBoolean(params, listener);
    }
}
