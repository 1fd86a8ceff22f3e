/*
 * One firmware upgrade of a camera as the panels show it: the versions, its text, when it was
 * deployed and last upgraded, and the device SDK's upgrade info it was built from.
 */
package com.calverex.smart.camera.devicecontrol.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/**
 * The fields can be filled only through Builder, except the device SDK's upgrade info, which is
 * attached afterwards with setInfoBean.
 */
public class CameraUpgradeInfoBean {
    /**
     * Times the builder never set stay 0, and texts it never set stay null.
     */
    private long lastUpgradeTime;
    private String currentVersion;
    private String version;
    private String desc;
    private long firmwareDeployTime;
    private UpgradeInfoBean infoBean;

    public long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public long getFirmwareDeployTime() {
        return firmwareDeployTime;
    }

    /**
     * May be null until setInfoBean is called; the OTA panel counts a missing bean as no firmware
     * waiting.
     */
    public UpgradeInfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * This is the only setter, because Builder has no step for the SDK bean, so a caller adds it
     * after build().
     */
    public void setInfoBean(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public static class Builder {
        /**
         * Each builder makes its one bean up front and build() hands out that same object, so
         * builder calls made after build() change the bean already returned.
         */
        private final CameraUpgradeInfoBean bean = new CameraUpgradeInfoBean();

        public Builder lastUpgradeTime(long time) {
            bean.lastUpgradeTime = time;
            return this;
        }

        public Builder currentVersion(String currentVersion) {
            bean.currentVersion = currentVersion;
            return this;
        }

        public Builder version(String version) {
            bean.version = version;
            return this;
        }

        public Builder desc(String desc) {
            bean.desc = desc;
            return this;
        }

        public Builder firmwareDeployTime(long time) {
            bean.firmwareDeployTime = time;
            return this;
        }

        public CameraUpgradeInfoBean build() {
            return bean;
        }
    }
}
