/*
 * A page of the home's devices that may send phone or SMS alarms, with the count of all of them.
 */
package com.calverex.smart.personal.message.core.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the devices, not the whole set.
 */
public class WarnDeviceBean {
    /**
     * Starts as an empty ArrayList, so a bean built in code returns a non-null list. setList(null)
     * can still make it null.
     */
    private List<WarnDevice> list = new ArrayList<>();
    /**
     * Counts every device, not the size of list. For example, 45 devices with a page size of 20
     * give a list of 20, a totalCount of 45, and three pages.
     */
    private int totalCount;

    public List<WarnDevice> getList() {
        return list;
    }

    public void setList(List<WarnDevice> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /** One device and the number of its alarms that are sent. */
    public static class WarnDevice implements Cloneable {
        private String deviceId;
        private String deviceName;
        private String iconUrl;
        /**
         * The number of this device's alarms that are sent. It is 0 when the answer leaves it out.
         */
        private int noticeNum;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getNoticeNum() {
            return noticeNum;
        }

        public void setNoticeNum(int noticeNum) {
            this.noticeNum = noticeNum;
        }

        /**
         * super.clone copies the four fields. They are Strings and an int, so setting a field on
         * the copy leaves the original unchanged.
         */
        @Override
        public WarnDevice clone() {
            try {
                return (WarnDevice) super.clone();
            } catch (CloneNotSupportedException e) {
                // WarnDevice implements Cloneable, so super.clone cannot throw here. The
                // AssertionError only marks a case that does not happen.
                throw new AssertionError(e);
            }
        }
    }
}
