/*
 * A lock that the doorbell can open remotely, as its panel lists them: its name, its data point
 * (code and id), whether it stands unlocked, its place in the list and whether the lock reports
 * its state (else the panel keeps the state it set).
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

public class CameraLockBean {
    private String name;
    private boolean unLock;
    private String dpCode;
    private String dpId;
    private int orderIndex;
    private boolean supportStatusReport;

    public CameraLockBean(String name, String dpCode, String dpId, boolean unLock, int orderIndex) {
        this.name = name;
        this.dpCode = dpCode;
        this.dpId = dpId;
        this.unLock = unLock;
        this.orderIndex = orderIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUnLock() {
        return unLock;
    }

    public void setUnLock(boolean unLock) {
        this.unLock = unLock;
    }

    public String getDpCode() {
        return dpCode;
    }

    public String getDpId() {
        return dpId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public boolean isSupportStatusReport() {
        return supportStatusReport;
    }

    public void setSupportStatusReport(boolean supportStatusReport) {
        this.supportStatusReport = supportStatusReport;
    }
}
