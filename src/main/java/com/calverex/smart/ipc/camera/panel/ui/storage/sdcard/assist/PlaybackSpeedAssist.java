/*
 * The storage page's SD card speed picker: the SD card playback page's speed assist (the speeds
 * the presenter supports in the page's speed container), shown beside the video in either
 * orientation.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;

import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

public class PlaybackSpeedAssist extends com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlaybackSpeedAssist {

    public PlaybackSpeedAssist(Activity activity, IPlayBackPresenter presenter, PlaybackSpeedListener listener) {
        super(activity, presenter, listener);
    }

    public void showSpeedView(boolean isPortrait) {
        showSpeedView();
    }
}
