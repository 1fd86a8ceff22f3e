/*
 * Stand-in for the animated zoomable controller of Fresco's zoomable sample (not served): two
 * fingers zoom about their middle and move the picture, one finger moves a zoomed picture; when the
 * fingers lift, the picture goes back, animated, to between its plain size and MAX_SCALE times it,
 * and to where it covers the view.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public class AnimatedZoomableControllerSupport implements ZoomableController {
    /**
     * Fixed here, with no setter, where the sample's controller lets its caller set the maximum
     * scale.
     */
    private static final float MAX_SCALE = 3f;
    private static final long CORRECTION_MS = 200L;

    private final Matrix transform = new Matrix();
    private final Matrix startTransform = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private Listener listener;
    private ValueAnimator animator;
    private float startDistance;
    private float startX;
    private float startY;

    public static AnimatedZoomableControllerSupport newInstance() {
        return new AnimatedZoomableControllerSupport();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public float getScaleFactor() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Touches are handled whenever they come, unlike the sample's controller, which has an enabled
     * flag and ignores touches while it is off.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (animator != null) {
                    animator.cancel();
                }
                start(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Scale and position are brought back within limits only after the fingers lift,
                // whereas the sample's controller keeps them within limits while the gesture is
                // still going on.
                correct();
                return true;
            default:
                return false;
        }
    }

    /** The gesture starts again from the fingers that stay down (all but skip). */
    private void start(MotionEvent event, int skip) {
        startTransform.set(transform);
        float[] middle = middle(event, skip);
        startX = middle[0];
        startY = middle[1];
        startDistance = middle[2];
    }

    private void move(MotionEvent event) {
        float[] middle = middle(event, -1);
        transform.set(startTransform);
        if (startDistance > 0 && middle[2] > 0) {
            float scale = middle[2] / startDistance;
            transform.postScale(scale, scale, startX, startY);
        }
        transform.postTranslate(middle[0] - startX, middle[1] - startY);
        changed();
    }

    /** The fingers' middle and, for two or more, the distance of the first two. */
    private static float[] middle(MotionEvent event, int skip) {
        float x = 0;
        float y = 0;
        int count = 0;
        float[] first = null;
        float distance = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            count++;
            if (first == null) {
                first = new float[]{event.getX(i), event.getY(i)};
            } else if (count == 2) {
                distance = (float) Math.hypot(event.getX(i) - first[0], event.getY(i) - first[1]);
            }
        }
        return count == 0 ? new float[]{0, 0, 0} : new float[]{x / count, y / count, distance};
    }

    private void correct() {
        RectF image = imageBounds.isEmpty() ? new RectF(viewBounds) : new RectF(imageBounds);
        Matrix target = new Matrix(transform);
        float scale = getScaleFactor();
        float limited = Math.max(1f, Math.min(MAX_SCALE, scale));
        if (limited != scale) {
            target.postScale(limited / scale, limited / scale, viewBounds.centerX(), viewBounds.centerY());
        }
        RectF shown = new RectF();
        target.mapRect(shown, image);
        target.postTranslate(offset(shown.left, shown.right, viewBounds.left, viewBounds.right),
                offset(shown.top, shown.bottom, viewBounds.top, viewBounds.bottom));
        animateTo(target);
    }

    /** The move that brings [start, end] over [viewStart, viewEnd], or centres it when smaller. */
    private static float offset(float start, float end, float viewStart, float viewEnd) {
        if (end - start < viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (start + end) / 2;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0;
    }

    private void animateTo(Matrix target) {
        float[] from = new float[9];
        float[] to = new float[9];
        transform.getValues(from);
        target.getValues(to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CORRECTION_MS);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) {
                values[i] = from[i] + (to[i] - from[i]) * fraction;
            }
            transform.setValues(values);
            changed();
        });
        animator.start();
    }

    private void changed() {
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
