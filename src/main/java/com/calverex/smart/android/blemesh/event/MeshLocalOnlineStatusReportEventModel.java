/*
 * Event carrying a mesh id and the ids of its nodes reported online. The list is kept and returned
 * by reference, not copied, so later changes by its owner show through; toString prints it under
 * the key onlineNodeId.
 */
package com.calverex.smart.android.blemesh.event;

import java.util.List;

public class MeshLocalOnlineStatusReportEventModel {

    private final String meshId;

    private final List<String> onlineNodeIds;

    public MeshLocalOnlineStatusReportEventModel(String meshId, List<String> onlineNodeIds) {
        this.meshId = meshId;
        this.onlineNodeIds = onlineNodeIds;
    }

    public String getMeshId() {
        return meshId;
    }

    public List<String> getOnlineNodeIds() {
        return onlineNodeIds;
    }

    @Override
    public String toString() {
        return "MeshLocalOnlineStatusReportEventModel{" +
                "meshId='" + meshId + '\'' +
                ", onlineNodeId='" + onlineNodeIds + '\'' +
                '}';
    }
}
