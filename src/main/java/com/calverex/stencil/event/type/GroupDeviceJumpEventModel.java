/* The event of a device group just made (its id), whose panel the home device list then opens. */
package com.calverex.stencil.event.type;

public class GroupDeviceJumpEventModel {
    private final long groupId;

    public GroupDeviceJumpEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
