/*
 * Stand-in for the camera SDK's connect callback: a connect's result, which the SDK drops while
 * the caller intercepts it (isIntercept; none by default).
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public abstract class AbsConnectCallBack implements OperationDelegateCallBack {
    public boolean isIntercept() {
        return false;
    }
}
