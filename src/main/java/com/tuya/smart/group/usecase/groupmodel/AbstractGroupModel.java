/*
 * A group page's model: it lists the devices that can join (for a new group, or for the group
 * being edited, members checked), creates the group and saves its devices. Each call keeps its
 * callback here until onDestroy drops them.
 */
package com.tuya.smart.group.usecase.groupmodel;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.group_usecase_api.builder.GroupBuilder;
import com.tuya.group_usecase_api.core.result.IGroupResult;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/**
 * A subclass stores each call's callback through its setter and reads it back through the getter
 * when the answer comes. After onDestroy the getter returns null, so a late answer is dropped when
 * the caller checks for null.
 */
public abstract class AbstractGroupModel {
    /**
     * This builder is the presenter's own instance, so subclasses read its fields when a call is
     * made, not when the model is built.
     */
    protected final GroupBuilder groupBuilder;
    /**
     * There is one slot for each operation. Calling the same operation again replaces the earlier
     * callback, so only the latest caller hears the answer.
     */
    private ITuyaDataCallback<IGroupResult> createGroupCallback;
    private ITuyaDataCallback<IGroupResult> saveGroupCallback;
    private ITuyaDataCallback<List<GroupDeviceDetailBean>> queryDevicesCallback;
    private ITuyaDataCallback<List<GroupDeviceDetailBean>> queryDevicesByGroupCallback;

    protected AbstractGroupModel(GroupBuilder builder) {
        this.groupBuilder = builder;
    }

    public abstract void queryDevices(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback);

    public abstract void queryDevicesByGroup(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback);

    public abstract void createGroup(ITuyaDataCallback<IGroupResult> callback);

    public abstract void saveGroup(ITuyaDataCallback<IGroupResult> callback);

    /**
     * A subclass that overrides this calls super so the four slots are still cleared. It leaves
     * groupBuilder untouched.
     */
    public void onDestroy() {
        createGroupCallback = null;
        saveGroupCallback = null;
        queryDevicesCallback = null;
        queryDevicesByGroupCallback = null;
    }

    public ITuyaDataCallback<IGroupResult> getCreateGroupCallback() {
        return createGroupCallback;
    }

    public void setCreateGroupCallback(ITuyaDataCallback<IGroupResult> callback) {
        createGroupCallback = callback;
    }

    public ITuyaDataCallback<IGroupResult> getSaveGroupCallback() {
        return saveGroupCallback;
    }

    public void setSaveGroupCallback(ITuyaDataCallback<IGroupResult> callback) {
        saveGroupCallback = callback;
    }

    public ITuyaDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesCallback() {
        return queryDevicesCallback;
    }

    public void setQueryDevicesCallback(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback) {
        queryDevicesCallback = callback;
    }

    public ITuyaDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesByGroupCallback() {
        return queryDevicesByGroupCallback;
    }

    public void setQueryDevicesByGroupCallback(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback) {
        queryDevicesByGroupCallback = callback;
    }
}
