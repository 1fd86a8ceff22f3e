/*
 * Stand-in for the zoomable drawee view of Fresco's zoomable sample (not served): a Fresco drawee
 * whose picture its ZoomableController zooms and moves by touch.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.DraweeView;

public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private final RectF imageBounds = new RectF();
    private ZoomableController zoomableController;

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        setHierarchy(hierarchy != null ? hierarchy : new GenericDraweeHierarchyBuilder(getResources()).build());
        init();
    }

    public ZoomableDraweeView(Context context) {
        super(context);
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).build());
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHierarchy(GenericDraweeHierarchyInflater.inflateHierarchy(context, attrs));
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHierarchy(GenericDraweeHierarchyInflater.inflateHierarchy(context, attrs));
        init();
    }

    private void init() {
        zoomableController = createZoomableController();
        zoomableController.setListener(transform -> invalidate());
    }

    public ZoomableController createZoomableController() {
        return AnimatedZoomableControllerSupport.newInstance();
    }

    public Class<?> getLogTag() {
        return ZoomableDraweeView.class;
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomableController.setViewBounds(new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom()));
        Log.v(getLogTag().getSimpleName(), "view bounds " + w + "x" + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go straight to the controller here, while the sample's view first hands them to
        // a tap gesture detector for tap and double-tap listeners.
        getHierarchy().getActualImageBounds(imageBounds);
        zoomableController.setImageBounds(imageBounds);
        if (zoomableController.onTouchEvent(event)) {
            // Any zoom above 1 stops the parent from intercepting, while the sample's view does
            // this only when touch interception while zoomed is turned off.
            if (zoomableController.getScaleFactor() > 1f && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
