/*
 * Contract for a playback storage screen: screen-switch permission, recording and back checks
 * through a callback, and simulated orientation change.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import com.calverex.smart.camera.base.callback.RecordCallback;

public interface IPlaybackStorage {
    boolean canSwitchScreen();

    void checkRecordingAction(RecordCallback recordCallback);

    void fakeConfigurationChanged(boolean isLandscape);

    void onBackPressed(RecordCallback recordCallback);
}
