/*
 * Plugs AnimatedZoomableControllerSupport into ZoomableDraweeView through the controller factory
 * override and reports this class as the log tag. The constructors only forward their arguments to
 * the parent.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class ZoomableDraweeViewSupport extends ZoomableDraweeView {
    private static final Class<?> TAG = ZoomableDraweeViewSupport.class;

    @Override
    public ZoomableController createZoomableController() {
        return AnimatedZoomableControllerSupport.newInstance();
    }

    @Override
    public Class<?> getLogTag() {
        return TAG;
    }

    /**
     * The hierarchy may be null, as the annotation marks, and is handed to the parent unchanged.
     */
    public ZoomableDraweeViewSupport(Context context, @Nullable GenericDraweeHierarchy hierarchy) {
        super(context,hierarchy);
    }

    public ZoomableDraweeViewSupport(Context context) {
        super(context);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
