/*
 * Stand-in for the camera SDK's split (multi-lens) video view of the React Native panel: the lenses as the multi-lens
 * stand-in lays them (one plain black view a lens of its split info), as wide as it is told; a drag on it tells where
 * (0..1 of its width and height) to its drag callback; the screen orientation, the vertical expansion, the binocular
 * linkage and tips and the small window's hiding are kept as told (the plain lenses have nothing to redraw).
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;

public class ThingMultiCameraView extends ThingMultiCameraViewV2 {
    public interface DragLocationCallback {
        void onDragLocation(float x, float y);
    }

    private DragLocationCallback dragLocationCallback;
    private int cameraViewWidth;
    private int screenOrientation;
    private boolean expandVertical;
    private boolean binocularLinkage;
    private boolean binocularTips;
    private boolean smallWindowHidden;

    public ThingMultiCameraView(Context context) {
        super(context);
    }

    public void setDragLocationCallback(DragLocationCallback callback) {
        dragLocationCallback = callback;
    }

    public void setCameraViewWidth(int width) {
        cameraViewWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(cameraViewWidth > 0 ? MeasureSpec.makeMeasureSpec(cameraViewWidth, MeasureSpec.EXACTLY) : widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLocationCallback != null && event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            dragLocationCallback.onDragLocation(event.getX() / getWidth(), event.getY() / getHeight());
        }
        return dragLocationCallback != null || super.onTouchEvent(event);
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }

    public void changeExpandVertical(boolean expand) {
        expandVertical = expand;
    }

    public void setEnableBinocularCameraLinkage(boolean enable) {
        binocularLinkage = enable;
    }

    public void setShowBinocularCameraTips(boolean show) {
        binocularTips = show;
    }

    public void setSmallWindowHide(boolean hide) {
        smallWindowHidden = hide;
    }
}
