/*
 * The base of the mini-app camera, audio and video managers: a TUNI plug-in of one TUNI context,
 * which gives the managers its context, activity and TUNI context, and the container's page results
 * and lifecycle (each nothing unless a manager takes it).
 */
package com.calverex.smart.ipc.camera.ttt.base;

import android.content.Intent;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

public abstract class BaseUniImpl extends ThingBaseUniPlugin {

    public BaseUniImpl(TUNIContext uniContext) {
        super(uniContext);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onContainerResume() {
    }

    public void onContainerPause() {
    }

    public void onContainerDestroy() {
    }

    /** The mini app is closed for good. */
    public void onMiniAppClosed() {
    }
}
