/*
 * The live panel's cloud calls for a PTZ camera's collection points: the list, a point added under
 * a name, renamed and deleted.
 */
package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * Each call posts the device id with a session and answers the listener asynchronously through the
 * base business.
 */
public class CollectionPointBusiness extends IPCBaseBusiness {
    private static final String API_LIST = "thing.m.ipc.memory.point.list";
    private static final String API_ADD = "thing.m.ipc.memory.point.add";
    private static final String API_RENAME = "thing.m.ipc.memory.point.rename";
    private static final String API_DELETE = "thing.m.ipc.memory.point.delete";

    public void getPoints(String devId, ResultListener<ArrayList<CollectionPointBean>> listener) {
        // The answer is parsed as a list of CollectionPointBean.
        asyncArrayList(params(API_LIST, devId), CollectionPointBean.class, listener);
    }

    public void addPoint(String devId, String name, ResultListener<CollectionPointBean> listener) {
        ThingApiParams params = params(API_ADD, devId);
        params.putPostData("name", name);
        // The answer is the new point parsed as a CollectionPointBean, so the caller gets the id
        // that rename and delete need.
        asyncRequest(params, CollectionPointBean.class, listener);
    }

    public void renamePoint(String devId, String id, String name, ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_RENAME, devId);
        params.putPostData("id", id);
        params.putPostData("name", name);
        // Rename and delete answer only whether the cloud accepted them.
        asyncRequestBoolean(params, listener);
    }

    public void deletePoint(String devId, String id, ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_DELETE, devId);
        params.putPostData("id", id);
        asyncRequestBoolean(params, listener);
    }

    private static ThingApiParams params(String api, String devId) {
        // Every collection point call uses version "1.0" and needs a logged-in session.
        ThingApiParams params = new ThingApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        return params;
    }
}
