/* A mesh group saved: the devices that failed to join or leave it. */
package com.tuya.group_usecase_api.core.result;

import com.tuya.group_usecase_api.bean.MeshGroupFailBean;

import java.util.ArrayList;

public class MeshGroupResult implements IGroupResult {
    private final ArrayList<MeshGroupFailBean> failList;
    private final long groupId;

    public MeshGroupResult(ArrayList<MeshGroupFailBean> failList, long groupId) {
        this.failList = failList == null ? new ArrayList<>() : failList;
        this.groupId = groupId;
    }

    public ArrayList<MeshGroupFailBean> getFailList() {
        return failList;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }
}
