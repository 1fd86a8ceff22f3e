/* The preset point preview page's view: the live video's states (loading, live, failed, offline). */
package com.calverex.smart.ipc.presetpoint.contract;

public interface CameraPresetPointPreviewContract {
    interface ICameraPresetPointPreviewView {
        void showVideoLoading(int state, int reason);

        void showCameraLiveUI();

        void errorCameraLiveUI(int errorUI, int reasonId);

        void errorMonitorUI(int errorUI, int reasonId);

        void noDeviceOnline();
    }
}
