/* A PTZ camera's cruise time span as its data point holds it (JSON): its start and end, "HH:mm". */
package com.calverex.smart.camera.blackpanel.bean;

public class CameraCruiseTimeBean {
    private String timeStart;
    private String timeEnd;

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
