package com.calverex.smart.ipc.messagecenter.view;

import java.util.Map;

/** The audio message viewer: playing or paused, and the play's progress and duration. */
public interface ICameraAudioView extends ICameraMediaView {
    void showAudioPlaying();

    void showAudioPause();

    void updatePlayProgress(Map<String, Long> videoFrameInfo);

    void showToast(int resId);
}
