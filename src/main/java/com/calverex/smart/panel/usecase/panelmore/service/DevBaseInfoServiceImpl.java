package com.calverex.smart.panel.usecase.panelmore.service;

import android.text.TextUtils;

import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of the loaded homes: the room a device (by its room id) or a group (in a room's group
 * list) is in; a move to another room of its home is kept in that data.
 */
public class DevBaseInfoServiceImpl extends AbsDevBaseInfoService {

    @Override
    public RoomBean getRoomName(boolean isGroup, long groupId, String devId) {
        DeviceBean device = isGroup ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        GroupBean group = isGroup ? ThingHomeSdk.getDataInstance().getGroupBean(groupId) : null;
        for (RoomBean room : rooms(device, group)) {
            if (device != null ? room.getRoomId() == device.getRoomId() : holds(room, groupId)) return room;
        }
        return null;
    }

    @Override
    public void notifyPositionChanged(PositionChangedModel model) {
        DeviceBean device = model.groupId == 0 ? ThingHomeSdk.getDataInstance().getDeviceBean(model.devId) : null;
        GroupBean group = model.groupId == 0 ? null : ThingHomeSdk.getDataInstance().getGroupBean(model.groupId);
        for (RoomBean room : rooms(device, group)) {
            if (!TextUtils.equals(room.getName(), model.roomName)) continue;
            if (device != null) device.setRoomId(room.getRoomId());
            if (group == null) return;
            for (RoomBean other : rooms(null, group)) other.getGroupList().removeIf(held -> held.getId() == model.groupId);
            room.getGroupList().add(group);
            return;
        }
    }

    private static boolean holds(RoomBean room, long groupId) {
        for (GroupBean group : room.getGroupList()) {
            if (group.getId() == groupId) return true;
        }
        return false;
    }

    /** The rooms of the device's or the group's home. */
    private static List<RoomBean> rooms(DeviceBean device, GroupBean group) {
        if (device == null && group == null) return new ArrayList<>();
        return ThingHomeSdk.getDataInstance().getHomeRoomList(device != null ? device.getHomeId() : group.getHomeId());
    }
}
