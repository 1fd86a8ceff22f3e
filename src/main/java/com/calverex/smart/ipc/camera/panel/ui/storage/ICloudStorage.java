/*
 * Contract for a cloud storage screen: screen-switch permission, recording and back checks through
 * a callback, simulated orientation change, AI detection switch state.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import com.calverex.smart.camera.base.callback.RecordCallback;

public interface ICloudStorage {
    boolean canSwitchScreen();

    void checkRecordingAction(RecordCallback recordCallback);

    void fakeConfigurationChanged(boolean isLandscape);

    void onBackPressed(RecordCallback recordCallback);

    void setAIDetectConfigSwitchState(int state);
}
