/*
 * Stand-in for the device SDK's one home (newHomeInstance): its detail from the cloud stand-in
 * ("home.detail": the home row, the table the other generation's SDK shares, with its devices), the detail last fetched,
 * and its listeners, told when the home's detail comes in. It also lists the home's rooms ("room"
 * rows) and keeps the order of its devices and groups. It lists the devices that can join a group
 * ("tuya.m.group.device.list") and makes groups ("tuya.m.group.add"), kept then in the SDK's cache.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TuyaHome implements ITuyaHome {
    private static final Map<Long, Set<ITuyaHomeStatusListener>> statusListeners = new HashMap<>();
    private static final Map<Long, Set<ITuyaHomeDeviceStatusListener>> deviceListeners = new HashMap<>();
    private final long homeId;

    public TuyaHome(long homeId) {
        this.homeId = homeId;
    }

    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        TuyaCloud.call("home.detail", params, TuyaCloud.answer(result -> {
            HomeBean home = TuyaCloud.bean(result, HomeBean.class);
            TuyaHomeSdk.getDataInstance().keep(home);
            callback.onSuccess(home);
        }, callback::onError));
    }

    public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home == null) {
            callback.onError("NOT_FOUND", "home " + homeId + " not fetched yet");
        } else {
            callback.onSuccess(home);
        }
    }

    /** The detail last fetched; a home not fetched yet is one whose rooms are not known. */
    public HomeBean getHomeBean() {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home == null) {
            home = new HomeBean();
            home.setHomeId(homeId);
            home.setRooms(null);
        }
        return home;
    }

    public void queryRoomList(ITuyaGetRoomListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        TuyaCloud.call("tuya.m.room.list", params, TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.beans(result, RoomBean.class)), callback::onError));
    }

    /** Keeps the order of the home's devices and groups, first to last. */
    public void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> order, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("sort", order);
        TuyaCloud.call("tuya.m.device.sort", params, TuyaCloud.result(callback));
    }

    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        listeners(statusListeners).add(listener);
    }

    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        listeners(statusListeners).remove(listener);
    }

    public void registerHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener) {
        listeners(deviceListeners).add(listener);
    }

    public void unRegisterHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener) {
        listeners(deviceListeners).remove(listener);
    }

    private <T> Set<T> listeners(Map<Long, Set<T>> all) {
        synchronized (all) {
            return all.computeIfAbsent(homeId, id -> new CopyOnWriteArraySet<>());
        }
    }

    /** The home's devices of the product that can join the group (-1: a new one), of the given mesh or gateway when one is given. */
    public void queryGroupDeviceList(long groupId, String productId, String meshId,
                                     com.tuya.smart.home.sdk.callback.ITuyaResultCallback<List<com.tuya.smart.android.device.bean.GroupDeviceRespBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", homeId);
        params.put("groupId", groupId);
        params.put("productId", productId);
        params.put("meshId", meshId);
        TuyaCloud.call("tuya.m.group.device.list", params, TuyaCloud.answer(
                result -> callback.onSuccess(TuyaCloud.beans(result, com.tuya.smart.android.device.bean.GroupDeviceRespBean.class)), callback::onError));
    }

    /** Makes a group of the devices (groupType 0 Wi-Fi, 1 mesh, 2 Zigbee; a mesh group's localId given, else the cloud picks one). */
    public void createGroup(String productId, String name, List<String> devIds, String meshId, String localId, int groupType,
                            com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.interior.device.bean.GroupRespBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", homeId);
        params.put("productId", productId);
        params.put("name", name);
        params.put("devIds", devIds);
        params.put("meshId", meshId);
        params.put("localId", localId);
        params.put("groupType", groupType);
        TuyaCloud.call("tuya.m.group.add", params, TuyaCloud.answer(result -> {
            com.tuya.smart.interior.device.bean.GroupRespBean group = TuyaCloud.bean(result, com.tuya.smart.interior.device.bean.GroupRespBean.class);
            TuyaHomeSdk.getDataInstance().addGroup(group);
            callback.onSuccess(group);
        }, callback::onError));
    }
}
