/*
 * Stand-in for the camera SDK's video view: createVideoView puts one plain black view (no decoder
 * here) in this frame and hands it to the callback, where the P2P camera renders into it; a page
 * may create it for a camera SDK provider instead of a device, and gets it again by createdView.
 * Pausing and resuming have nothing to hold or free here.
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;

    public ThingCameraView(Context context) {
        this(context, null);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    private com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener zoomListener;

    /** The listener of the picture's zoom (the plain view is not zoomed: it hears nothing). */
    public void setZoomListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener listener) {
        zoomListener = listener;
    }

    public void createVideoView(int sdkProvider) {
        createVideoView(String.valueOf(sdkProvider));
    }

    /** The view made by createVideoView, or null before it. */
    public Object createdView() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void createVideoView(String devId) {
        removeAllViews();
        View video = new View(getContext());
        video.setBackgroundColor(Color.BLACK);
        video.setTag(devId);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) callback.onCreated(video);
    }
}
