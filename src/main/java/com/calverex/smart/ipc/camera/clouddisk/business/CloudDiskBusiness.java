/*
 * Sends the remote requests for a device's cloud disk: reading capacity, reading sub-switch
 * properties, querying whether the storage service is active, and setting one sub-node's switch.
 * Every method builds request params keyed by devId, adds any extra post fields, and sends the
 * request asynchronously. The listener receives the raw JSONObject and does its own parsing; no
 * method here keeps state between calls.
 */
package com.calverex.smart.ipc.camera.clouddisk.business;

import deviceapi.DeviceApiHelper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.HBusiness;

import unnamed.ApiParamsFactory;

public class CloudDiskBusiness extends HBusiness {
    private static final String API_CLOUD_DISK_CAPACITY_GET = "thing.m.cloud.disk.capacity.get";
    //子开关属性
    private static final String API_CLOUD_DISK_PROPERTY_GET = "thing.m.cloud.disk.property.get";
    //设置子开关状态
    private static final String API_CLOUD_DISK_CHILD_STATUS_SET = "thing.m.cloud.disk.status.set";

    private static final String API_CLOUD_DISK_SERVICED = "thing.m.ipc.serve.status.get";

    /**
     * Returns immediately; the capacity result or the failure arrives later through the listener.
     */
    public void getCloudDiskCapacity(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams mApiParms = DeviceApiHelper.createParams(API_CLOUD_DISK_CAPACITY_GET, "1.0", "devId", devId);
        asyncRequest(mApiParms, JSONObject.class, listener);
    }

    public void getCloudDiskProperty(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams mApiParms = DeviceApiHelper.createParams(API_CLOUD_DISK_PROPERTY_GET, "1.0", "devId", devId);
        asyncRequest(mApiParms, JSONObject.class, listener);
    }

    /**
     *  查询存储套餐开启状态
     */
    public void queryCloudStorageServiced(String devId, String type, Business.ResultListener<JSONObject> listener) {
        // Unlike the other calls, this one builds its params through ApiParamsFactory at version
        // 2.0 with an extra true flag, then sends the caller's type as a post field.
        ThingApiParams mApiParms = ApiParamsFactory.createParams(API_CLOUD_DISK_SERVICED, "2.0", "devId", devId,true);
        mApiParms.putPostData("type",type);
        asyncRequest(mApiParms, JSONObject.class, listener);
    }

    /**
     * Sends nodeId and openStatus as post fields alongside devId, so one call switches a single
     * sub-node on or off.
     */
    public void setCloudDiskChildSatus(String devId, String nodeId, boolean openStatus, Business.ResultListener<JSONObject> listener) {
        ThingApiParams mApiParms = DeviceApiHelper.createParams(API_CLOUD_DISK_CHILD_STATUS_SET, "1.0", "devId", devId);
        mApiParms.putPostData("nodeId", nodeId);
        mApiParms.putPostData("openStatus", openStatus);
        asyncRequest(mApiParms, JSONObject.class, listener);
    }
}
