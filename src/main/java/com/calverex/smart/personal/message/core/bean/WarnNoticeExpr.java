/*
 * The alarms of a device that are to be sent by phone or SMS (the ids of its selected configs).
 */
package com.calverex.smart.personal.message.core.bean;

import java.util.List;

public class WarnNoticeExpr {
    private String gid;
    private String serverType;
    private String deviceId;
    private List<String> noticeIds;

    public WarnNoticeExpr(String gid, String serverType, String deviceId, List<String> noticeIds) {
        this.gid = gid;
        this.serverType = serverType;
        this.deviceId = deviceId;
        this.noticeIds = noticeIds;
    }

    public String getGid() {
        return gid;
    }

    public String getServerType() {
        return serverType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getNoticeIds() {
        return noticeIds;
    }
}
