/*
 * Stand-in for the device SDK's one group of devices (com.tuya, not served): a command goes to each
 * device of the group (TuyaDevice) and succeeds once all took it; the group's listener then hears
 * the new values. Dismissing it removes it from the cloud.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaGroup implements ITuyaGroup {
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
}
