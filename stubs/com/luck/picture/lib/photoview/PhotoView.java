/*
 * Stand-in for PictureSelector's zoomable picture view (com.luck.picture.lib, not served): a plain
 * ImageView that keeps its largest zoom and hands a tap to the photo-tap listener with the tap's
 * place as a fraction of the view.
 */
package com.luck.picture.lib.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    private float maximumScale = 3;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
            photoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
        }
        return super.onTouchEvent(event);
    }
}
