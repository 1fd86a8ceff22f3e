/* The outcome of a camera operation (talk, speaker): whether it is on, whether it worked, the session, and an error code. */
package com.calverex.smart.camera.panelimpl.screen.bean;

public class CameraOperaStatus {
    private boolean enable;
    private boolean result;
    private boolean connect;
    private int errorCode;

    public boolean isEnable() {
        return enable;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isResult() {
        return result;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isConnect() {
        return connect;
    }

    public boolean getConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
