/*
 * A PTZ camera's answer to a collection point request as its data point holds it (JSON): the kind
 * of answer (1 a point added, 2 an error told, 4 the points changed) and its data, whose error is 0
 * on success, else the camera's code (10001 no more points, 10002 adding while cruising, 10003 no
 * more deletions ...).
 */
package com.calverex.smart.camera.blackpanel.bean;

public class CameraCloudPlatformError {
    private int type;
    private DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int error;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }
    }
}
