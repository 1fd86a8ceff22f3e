/*
 * Stand-in for the camera SDK's video view: createVideoView puts one plain black view (the SDK's Monitor, no
 * decoder here) in this frame and hands it to the callback, where the P2P camera renders into it; a page
 * may create it for a camera SDK provider instead of a device, and gets it again by createdView.
 * Pausing and resuming have nothing to hold or free here. The video turns by the angle given, and
 * a double tap, where enabled, zooms it in two times or back (a page may set its zoom). A swipe on it tells its direction
 * (to turn the camera); a tap on it, the callback's videoViewClick. The picture is scaled to an exact factor up to its most (told to the zoom
 * listener); the fisheye renderer's template, mode and type and the auto rotation are kept (the plain
 * view has no fisheye picture to render), and so are the panel's PTZ, scale, cover, rocker and tracking props.
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private float rotateAngle;
    private boolean doubleClickEnable;
    private final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View video = getChildCount() == 0 ? null : getChildAt(0);
            if (video == null) return false;
            float scale = video.getScaleX() == 1f ? 2f : 1f;
            video.setScaleX(scale);
            video.setScaleY(scale);
            return true;
        }
    });

    public ThingCameraView(Context context) {
        this(context, null);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
        setOnClickListener(v -> callback.videoViewClick());
    }

    private com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener zoomListener;

    /** The listener of the picture's zoom (the plain view is not zoomed: it hears nothing). */
    public void setZoomListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener listener) {
        zoomListener = listener;
    }

    private com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback directionCallback;
    private float downX;
    private float downY;
    private boolean swiped;

    /** A swipe on the picture (past a tenth of the view) tells its direction once, and its lift the end. */
    public void supportRenderDirection(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback callback) {
        directionCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (doubleClickEnable) gestures.onTouchEvent(event);
        if (directionCallback == null) return doubleClickEnable || super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiped = false;
                return true;
            case android.view.MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!swiped && Math.max(Math.abs(dx), Math.abs(dy)) > Math.max(getWidth(), getHeight()) / 10f) {
                    swiped = true;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0) directionCallback.onRight(); else directionCallback.onLeft();
                    } else if (dy > 0) {
                        directionCallback.onDown();
                    } else {
                        directionCallback.onUp();
                    }
                }
                return true;
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_CANCEL:
                if (swiped) directionCallback.onCancel();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void createVideoView(int sdkProvider) {
        createVideoView(String.valueOf(sdkProvider));
    }

    /** The view made by createVideoView, or null before it. */
    public Object createdView() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    public void setRotateAngle(float degree) {
        rotateAngle = degree;
        if (getChildCount() > 0) getChildAt(0).setRotation(degree);
    }

    /** The picture's zoom: a factor above 0 scales it, a display mode (-1, -2: fitted to the view) shows it whole. */
    public void setMonitorScaleMultiple(float scale) {
        if (getChildCount() == 0) return;
        float factor = scale > 0 ? scale : 1f;
        getChildAt(0).setScaleX(factor);
        getChildAt(0).setScaleY(factor);
    }

    public void setCameraViewDoubleClickEnable(boolean enable) {
        doubleClickEnable = enable;
    }

    /** Whether the user's gestures zoom the picture (here its one zoom gesture, the double tap). */
    public void setScalable(boolean scalable) {
        doubleClickEnable = scalable;
    }

    private float maxScaleFactor = 1f;
    private boolean autoRotation;
    private String eapilTemplateDevId;
    private int eapilTemplate;
    private int eapilViewMode;
    private int eapilRenderType;

    public void setMaxScaleFactor(float factor) {
        maxScaleFactor = factor;
    }

    public void setExactScaleFactor(float factor) {
        float scale = Math.max(1f, Math.min(factor, maxScaleFactor));
        if (getChildCount() > 0) {
            getChildAt(0).setScaleX(scale);
            getChildAt(0).setScaleY(scale);
        }
        if (zoomListener != null) zoomListener.onZoomFree(scale, scale);
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setEapilViewTemple(String devId, int template) {
        eapilTemplateDevId = devId;
        eapilTemplate = template;
    }

    public void setEapilViewMode(int mode) {
        eapilViewMode = mode;
    }

    public void setEapilRenderType(int type) {
        eapilRenderType = type;
    }

    private boolean ptzSupported;
    private boolean ptzControllable = true;
    private int scaleMode;
    private String coverUrl;
    private String coverKey;
    private boolean coverShown;
    private boolean rockerEnabled;
    private boolean rockerIndicatorShown;
    private final boolean[] rockerDirections = new boolean[4];
    private boolean tracking;

    /** The panel's props kept as given: the plain view has no rocker, cover picture or tracking to draw. */
    public void supportPTZ() {
        ptzSupported = true;
    }

    public void setPTZControllable(boolean controllable) {
        ptzControllable = controllable;
    }

    public void setMonitorScaleMode(int mode) {
        scaleMode = mode;
    }

    public void setCoverImage(String url, String secretKey) {
        coverUrl = url;
        coverKey = secretKey;
    }

    public void isShowCover(boolean show) {
        coverShown = show;
    }

    public void setRockerEnabled(boolean enabled) {
        rockerEnabled = enabled;
    }

    public void setRockerArrowIndicatorVisibility(boolean visible) {
        rockerIndicatorShown = visible;
    }

    public void setAvailableRockerDirection(boolean left, boolean right, boolean up, boolean down) {
        rockerDirections[0] = left;
        rockerDirections[1] = right;
        rockerDirections[2] = up;
        rockerDirections[3] = down;
    }

    public void setTrackingStatus(boolean tracking) {
        this.tracking = tracking;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void createVideoView(String devId) {
        removeAllViews();
        View video = new com.calverex.smart.camera.ipccamerasdk.monitor.Monitor(getContext());
        video.setTag(devId);
        video.setRotation(rotateAngle);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) callback.onCreated(video);
    }
}
