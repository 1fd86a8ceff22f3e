/*
 * Turns the multi-camera page with the phone: held sideways it goes full screen (landscape), held
 * upright it comes back (portrait), while turning is enabled (isOrientationEnable; a pad page turns
 * only by its buttons) and the page is in front.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.OrientationEventListener;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;

public class MultiSensorAssist {
    private final CameraMultiActivity mMultiActivity;
    private final OrientationEventListener mListener;
    private boolean isOrientationEnable = true;

    public MultiSensorAssist(CameraMultiActivity multiActivity) {
        mMultiActivity = multiActivity;
        mListener = new OrientationEventListener(multiActivity) {
            @Override
            public void onOrientationChanged(int degree) {
                if (!isOrientationEnable || degree == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean portrait = mMultiActivity.isPortrait();
                if ((degree > 60 && degree < 120) || (degree > 240 && degree < 300)) {
                    if (portrait) mMultiActivity.switchToLandscape();
                } else if (degree < 30 || degree > 330) {
                    if (!portrait) mMultiActivity.switchToPortrait();
                }
            }
        };
    }

    public boolean isOrientationEnable() {
        return isOrientationEnable;
    }

    public void setOrientationEnable(boolean enable) {
        isOrientationEnable = enable;
    }

    public void onResume() {
        if (mListener.canDetectOrientation()) mListener.enable();
    }

    public void onPause() {
        mListener.disable();
    }
}
