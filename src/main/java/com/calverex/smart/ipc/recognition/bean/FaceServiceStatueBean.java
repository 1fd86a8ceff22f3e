/*
 * The face recognition service of a camera as the cloud gives it: its state ("running", "expire",
 * else none), its name and the end of its term (ms).
 */
package com.calverex.smart.ipc.recognition.bean;

public class FaceServiceStatueBean {
    private String servedStatus;
    private String commodityName;
    private long gmtServedEnd;

    public String getServedStatus() {
        return servedStatus;
    }

    public void setServedStatus(String servedStatus) {
        this.servedStatus = servedStatus;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public long getGmtServedEnd() {
        return gmtServedEnd;
    }

    public void setGmtServedEnd(long gmtServedEnd) {
        this.gmtServedEnd = gmtServedEnd;
    }
}
