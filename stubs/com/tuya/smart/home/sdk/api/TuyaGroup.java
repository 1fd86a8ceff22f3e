/*
 * Stand-in for the device SDK's one group of devices (com.tuya, not served): a command goes to each
 * device of the group (TuyaDevice) and succeeds once all took it; the group's listener then hears
 * the new values. Dismissing it removes it from the cloud. Its device list is replaced in the
 * cloud ("tuya.m.group.device.update") and then in the SDK's cache; as a Zigbee group its gateway,
 * and as a mesh group the mesh, takes in or lets go the devices that are online (the radios are
 * not rebuilt).
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaGroup implements ITuyaGroup, ITuyaZigbeeGroup, ITuyaBlueMeshGroup {
    private final long groupId;
    private IGroupListener listener;

    public TuyaGroup(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public void unRegisterGroupListener() {
        listener = null;
    }

    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        List<String> devIds = group == null || group.getDevIds() == null ? new ArrayList<>() : group.getDevIds();
        if (devIds.isEmpty()) {
            callback.onError("NOT_FOUND", "group " + groupId + " has no devices");
            return;
        }
        int[] left = {devIds.size()};
        boolean[] failed = {false};
        for (String devId : devIds) {
            new TuyaDevice(devId).publishDps(dps, mode, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (!failed[0]) {
                        failed[0] = true;
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (--left[0] == 0 && !failed[0]) {
                        callback.onSuccess();
                        if (listener != null) listener.onDpUpdate(groupId, dps);
                    }
                }
            });
        }
    }

    /** Dismisses the group: its "group" row leaves the cloud. */
    @Override
    public void dismissGroup(IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        TuyaCloud.call("tuya.m.group.dismiss", params, TuyaCloud.result(callback));
    }

    @Override
    public void updateDeviceList(List<String> devIds, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("devIds", devIds);
        TuyaCloud.call("tuya.m.group.device.update", params, TuyaCloud.answer(result -> {
            TuyaHomeSdk.getDataInstance().addGroup(TuyaCloud.bean(result, GroupRespBean.class));
            callback.onSuccess();
        }, callback::onError));
    }

    @Override
    public void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
        updateDeviceList(devIds, callback);
    }

    @Override
    public void addDeviceToGroup(String meshId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        callback.onSuccess(offline(devIds));
    }

    @Override
    public void delDeviceToGroup(String meshId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        callback.onSuccess(offline(devIds));
    }

    /** The gateway's answer: the devices it cannot reach (not online) failed, code 1. */
    private static ZigbeeGroupCreateResultBean offline(List<String> devIds) {
        ZigbeeGroupCreateResultBean answer = new ZigbeeGroupCreateResultBean();
        for (String devId : devIds) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
                answer.failure.add(devId);
                answer.errorCode.put(devId, 1);
            }
        }
        return answer;
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        meshChange(devId, true, callback);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        meshChange(devId, false, callback);
    }

    private void meshChange(String devId, boolean add, IResultCallback callback) {
        if (!offline(java.util.Collections.singletonList(devId)).failure.isEmpty()) {
            callback.onError("DEVICE_OFFLINE", "the mesh cannot reach " + devId);
            return;
        }
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        List<String> devIds = group == null || group.getDevIds() == null ? new ArrayList<>() : new ArrayList<>(group.getDevIds());
        devIds.remove(devId);
        if (add) devIds.add(devId);
        updateDeviceList(devIds, callback);
    }
}
