/*
 * Stand-in for the device SDK's multi-mode pairing listener: paired, failed, or paused at a stage.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.PauseStateData;

public interface IExtMultiModeActivatorListener {
    void onSuccess(DeviceBean device);

    void onFailure(int code, String msg, Object handle);

    void onActivatorStatePauseCallback(PauseStateData stateData);
}
