/*
 * Part of the device SDK stand-in (com.tuya, not served): the device and group ids of a share.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;

public class ShareIdBean {
    private List<String> devIds;

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
