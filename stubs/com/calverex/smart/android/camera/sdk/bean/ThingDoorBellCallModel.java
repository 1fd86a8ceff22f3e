/* Stand-in for the camera SDK's doorbell call: its device, kind, message id, start time and who answered it. */
package com.calverex.smart.android.camera.sdk.bean;

public class ThingDoorBellCallModel {
    private String devId;
    private String type;
    private String messageId;
    private long time;
    private boolean answeredBySelf;
    private boolean answeredByOther;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isAnsweredBySelf() {
        return answeredBySelf;
    }

    public void setAnsweredBySelf(boolean answeredBySelf) {
        this.answeredBySelf = answeredBySelf;
    }

    public boolean isAnsweredByOther() {
        return answeredByOther;
    }

    public void setAnsweredByOther(boolean answeredByOther) {
        this.answeredByOther = answeredByOther;
    }
}
