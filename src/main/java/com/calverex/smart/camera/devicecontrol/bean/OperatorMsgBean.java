/*
 * Records when an operation on a device started, along with its id, name and command code, and
 * reports whether the operation has run past a time limit that can be changed. The start time is
 * fixed at construction. Each isTimeout call compares it against System.currentTimeMillis, so
 * callers must pass startTime in those epoch milliseconds.
 */
package com.calverex.smart.camera.devicecontrol.bean;

import java.io.Serializable;

public class OperatorMsgBean implements Serializable {
    private static final int DEFAULT_DEVICE_TIMEOUT = 5 * 1000;
    private long startTime;
    private String id;
    private String name;
    private String commandCode;

    private int mTimeoutLimit = DEFAULT_DEVICE_TIMEOUT;

    @Override
    public String toString() {
        return "OperatorMsgBean{" +
                "startTime=" + startTime +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", commandCode='" + commandCode + '\'' +
                ", mTimeoutLimit=" + mTimeoutLimit +
                '}';
    }

    public OperatorMsgBean(long startTime) {
        this.startTime = startTime;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTimeout() {
        if (mTimeoutLimit == 0) {

            //0 means no need for time out
            return false;
        }
        // The comparison is strictly greater than. With a limit of 5000 and a startTime of 10000,
        // a check at 15000 returns false and one at 15001 returns true. A negative limit reports a
        // timeout as soon as any time has passed.
        return System.currentTimeMillis() - startTime > mTimeoutLimit;
    }

    /**
     * set timeout value
     *
     * @param mTimeoutLimit default value is 5000ms,0 means no need for timeout
     */
    public void setTimeoutLimit(int mTimeoutLimit) {
        this.mTimeoutLimit = mTimeoutLimit;
    }
}
