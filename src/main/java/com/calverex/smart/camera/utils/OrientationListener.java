/*
 * Hears how the phone is held: 1 upright (portrait), 2 on its side (landscape), telling the
 * listener each time it turns from one to the other while enabled.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {

    public interface OnChangedListener {
        void onChanged(int currentOrientation);
    }

    private final OnChangedListener mListener;
    private int mOrientation;

    public OrientationListener(Context context, OnChangedListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) return;
        int orientation = degrees > 45 && degrees < 135 || degrees > 225 && degrees < 315 ? 2 : 1;
        if (orientation == mOrientation) return;
        mOrientation = orientation;
        if (mListener != null) mListener.onChanged(orientation);
    }
}
