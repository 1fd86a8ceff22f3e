/*
 * Stand-in for the device SDK's room detail: the devices and groups of a room in their display
 * order, and the scenes (rules) that belong to it.
 */
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoBean {
    public List<DeviceOrGroupInRoom> deviceSortList;
    public List<SceneInRoom> ruleList = new ArrayList<>();

    public List<DeviceOrGroupInRoom> getDeviceSortList() {
        return deviceSortList;
    }

    public void setDeviceSortList(List<DeviceOrGroupInRoom> deviceSortList) {
        this.deviceSortList = deviceSortList;
    }

    public List<SceneInRoom> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<SceneInRoom> ruleList) {
        this.ruleList = ruleList;
    }

    /** A device (bizType 6) or group of the room: its id and place in the room's order. */
    public static class DeviceOrGroupInRoom {
        public String bizId;
        public int bizType;
        public int displayOrder;

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }
    }

    /** A scene of the room: its id, name, display colour and icon. */
    public static class SceneInRoom {
        public String ruleId;
        public String ruleName;
        public String background;
        public String icon;

        public String getRuleId() {
            return ruleId;
        }

        /** The room page's name of the display colour. */
        public String getBackgroundColor() {
            return background;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
