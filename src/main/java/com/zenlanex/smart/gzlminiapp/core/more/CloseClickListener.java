/*
 * The shrinker's merged click lambda under its made-up name: a click handed to its target by kind. Kind 18 is
 * the base station page's multi-camera row (CameraStationActivity.onMultiLlClick), the one the tree makes.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.calverex.smart.ipc.station.activity.CameraStationActivity;

public final class CloseClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 18) CameraStationActivity.onMultiLlClick((CameraStationActivity) target, view);
    }
}
