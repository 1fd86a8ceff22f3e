/* A device (devId, groupId 0) or group (groupId, no devId) moved to the room of that name. */
package com.calverex.device.base.info.api.bean;

public class PositionChangedModel {
    public final String devId;
    public final String roomName;
    public final long groupId;

    public PositionChangedModel(String devId, String roomName, long groupId) {
        this.devId = devId;
        this.roomName = roomName;
        this.groupId = groupId;
    }
}
