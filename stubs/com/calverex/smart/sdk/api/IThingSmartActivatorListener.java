/*
 * Stand-in for the device SDK's pairing listener: the device paired, an error, or a step.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);

    void onStep(String step, Object data);

    /** A multi-mode or 4G gateway run paused at a stage; most runs never pause. */
    default void onActivatorStatePauseCallback(com.calverex.smart.sdk.bean.PauseStateData stateData) {
    }
}
