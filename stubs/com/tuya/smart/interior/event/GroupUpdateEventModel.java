/* Part of the device SDK stand-in (com.tuya, not served): the event bus's news that a home's group changed (type 0: made or changed). */
package com.tuya.smart.interior.event;

import java.util.ArrayList;

public class GroupUpdateEventModel {
    private final long homeId;
    private final long groupId;
    private final int type;
    private ArrayList<String> devIds = new ArrayList<>();

    public GroupUpdateEventModel(long homeId, long groupId, int type) {
        this.homeId = homeId;
        this.groupId = groupId;
        this.type = type;
    }

    public long getHomeId() { return homeId; }
    public long getGroupId() { return groupId; }
    public int getType() { return type; }
    public ArrayList<String> getDevIds() { return devIds; }
    public void setDevIds(ArrayList<String> devIds) { this.devIds = devIds; }
}
