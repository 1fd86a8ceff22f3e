/* The playback page's presenter for a camera whose picture is turned (a lock's): its snapshots and recordings are taken in that turn. */
package com.calverex.smart.camera.blackpanel.presenter;

import android.content.Context;

import com.calverex.smart.camera.blackpanel.view.ICameraPlaybackView;

public class CameraLockPlaybackPresenter extends CameraPlaybackPanelPresenter {
    private final int rotateZ;

    public CameraLockPlaybackPresenter(Context context, String devId, ICameraPlaybackView view, int screenWidth, int rotateZ) {
        super(context, devId, view, screenWidth);
        this.rotateZ = rotateZ;
    }

    @Override
    protected int getRotateType() {
        return rotateZ;
    }
}
