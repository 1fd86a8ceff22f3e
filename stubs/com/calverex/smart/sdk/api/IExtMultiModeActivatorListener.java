/*
 * Stand-in for the device SDK's multi-mode pairing listener that also hears a pause at a stage.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

public interface IExtMultiModeActivatorListener extends IMultiModeActivatorListener {
    void onActivatorStatePauseCallback(PauseStateData stateData);
}
