/*
 * Stand-in for the zoomable picture's controller of Fresco's zoomable sample (not served): it
 * turns the view's touches into a transform of the picture.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public interface ZoomableController {
    interface Listener {
        void onTransformChanged(Matrix transform);
    }

    void setListener(Listener listener);

    void setImageBounds(RectF imageBounds);

    void setViewBounds(RectF viewBounds);

    boolean onTouchEvent(MotionEvent event);

    Matrix getTransform();

    float getScaleFactor();
}
