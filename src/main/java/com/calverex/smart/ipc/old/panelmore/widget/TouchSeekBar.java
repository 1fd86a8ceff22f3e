/*
 * A hand-drawn horizontal seek bar with three parts: a filled line from the left edge to the thumb
 * centre, a background line from the thumb to the right edge, and a round thumb with a one-pixel
 * outline. Touches become a progress value through calculProgress and are stored by setProgress,
 * which clamps to 0..100 and invalidates the view. draw then places the thumb through getCx.
 * calculProgress and getCx are inverses over the same inner track, which is the view width minus
 * one radius at each end. The listener hears only the value held when the finger lifts.
 */
package com.calverex.smart.ipc.old.panelmore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.L;

public class TouchSeekBar extends View {

    private static final int DEFAULT_POINT_RADIUS = 30;
    private static final float POINT_RATIO = 100f;
    private static final int DOUBLE_RATIO = 2;
    private static final int DEFAULT_PREGRESSMAX = 100;
    private static final int DEFAULT_PROGRESSLINEHEIGHT = 2;
    private static final int DEFAULT_POINT_BGLINEHEIGHT = 2;
    private static final String TAG = "TouchSeekBar";
    /**
     * Thumb radius in pixels. It also sets the inner margin at both ends that calculProgress,
     * getCx and the touch bounds all use.
     */
    private int pointRadius = DEFAULT_POINT_RADIUS;
    /**
     * The colour fields hold colour resource ids, resolved through getResources().getColor on
     * every draw, so the setters take ids, not colour values.
     */
    private int pointColor = R.color.white;
    private int pointStrokeColor = R.color.text_colorA2;
    private int bglineHeight = DEFAULT_POINT_BGLINEHEIGHT;
    private int bglineClor = R.color.blue_158;
    private int progressLineHeight = DEFAULT_PROGRESSLINEHEIGHT;
    private int progressLineColor = R.color.text_colorA2;
    /**
     * Current position as a percentage, kept in 0..100 by setProgress whatever progressMin and
     * progressMax hold.
     */
    private int progress = 0;
    private int progressMin = 0;
    private int progressMax = DEFAULT_PREGRESSMAX;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint linePaint2;
    private OnProgressChangedListener progressChangedListener;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to the shown default when the layout does not set it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThingSeekBar);
        pointRadius = typedArray.getDimensionPixelSize(R.styleable.ThingSeekBar_pointRadius, DEFAULT_POINT_RADIUS);
        pointColor = typedArray.getResourceId(R.styleable.ThingSeekBar_pointColor, R.color.white);
        bglineHeight = typedArray.getDimensionPixelSize(R.styleable.ThingSeekBar_bglineHeight, DEFAULT_POINT_BGLINEHEIGHT);
        bglineClor = typedArray.getResourceId(R.styleable.ThingSeekBar_bglineClor, R.color.text_colorA2);
        progressLineColor = typedArray.getResourceId(R.styleable.ThingSeekBar_progressLineColor, R.color.blue_158);
        progressLineHeight = typedArray.getDimensionPixelSize(R.styleable.ThingSeekBar_progressLineHeight, DEFAULT_PROGRESSLINEHEIGHT);
        progressMin = typedArray.getInt(R.styleable.ThingSeekBar_progressMin, 0);
        progressMax = typedArray.getInt(R.styleable.ThingSeekBar_progressMax, DEFAULT_PREGRESSMAX);
        pointStrokeColor = typedArray.getResourceId(R.styleable.ThingSeekBar_pointStrokeColor, R.color.text_colorA2);
        typedArray.recycle();
    }

    /**
     * Maps a touch x onto the inner track as a percentage. Example: width 260 and radius 30 give a
     * 200-pixel track, so x = 130 yields (130 - 30) / 200 = 0.5, returned as 50. The cast
     * truncates toward zero, and values outside 0..100 are left to setProgress.
     */
    private int calculProgress(float mx) {
        float radio;
        radio = (mx - pointRadius) / (getWidth() - pointRadius * DOUBLE_RATIO);
        L.d(TAG, "calculProgress " + radio);
        return (int) (radio * POINT_RATIO);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(getResources().getColor(progressLineColor));
        canvas.drawLine(0, getHeight() / 2f, getCx(), getHeight() / 2f, linePaint);
        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(bglineHeight);
        linePaint2.setColor(getResources().getColor(bglineClor));
        canvas.drawLine(getCx(), getHeight() / 2f, getWidth(), getHeight() / 2f, linePaint2);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        // The fill is drawn first, then the same paint is switched to STROKE for the outline, so
        // the ring sits on top of the fill.
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);

        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);

    }

    /**
     * The inverse of calculProgress. Progress 50 on a 260-wide view with radius 30 gives 200 / 100
     * * 50 + 30 = 130. It throws when the view is narrower than the thumb diameter, which makes
     * draw fail too.
     */
    private float getCx() {
        float cw = getWidth() - pointRadius * DOUBLE_RATIO;
        if (cw < 0) throw new IllegalArgumentException("TouchProgressView's width must >= 2*pointRadius");
        return cw / POINT_RATIO * progress + pointRadius;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches inside the left or right margin jump straight to progressMin or progressMax and
        // return before the switch, except an ACTION_UP, which still reaches the listener.
        if (event.getX() < pointRadius) {
            setProgress(progressMin);
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
        }

        if (event.getX() > getWidth() - pointRadius) {
            setProgress(progressMax);
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
        }
        // DOWN and MOVE move the thumb; only UP reports the held progress to the listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setProgress(calculProgress(event.getX()));
                L.d(TAG, "ACTION_MOVE -------- " + progress);
                break;
            case MotionEvent.ACTION_UP:
                L.d(TAG, "ACTION_UP -------- " + progress);
                if (progressChangedListener != null) {
                    progressChangedListener.onProgressChanged(this, progress);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                setProgress(calculProgress(event.getX()));
                L.d(TAG, "ACTION_DOWN -------- " + progress);
                break;
            default:

        }
        // The event is always consumed, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener changedListener) {
        this.progressChangedListener = changedListener;
    }


    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }


    /**
     * Non-positive radii are rejected at once. Before layout the width is 0, so the width check
     * and the assignment are posted to run later on the UI thread, where the width is read again.
     * A radius that is too large then throws from the posted runnable, not from this call. No
     * redraw is requested here.
     */
    public void setPointRadius(final int radius) {
        if (radius <= 0) throw new IllegalArgumentException("radius must >0");
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * DOUBLE_RATIO > getWidth())
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " +
                                getWidth());
                    TouchSeekBar.this.pointRadius = radius;
                }
            });
            return;
        }
        if (radius * DOUBLE_RATIO > getWidth())
            throw new IllegalArgumentException("radius*2 must < view.getWidth() == " +
                    getWidth());
        this.pointRadius = radius;
    }


    /**
     * Clamps the value to 0..100 and requests a redraw; the listener is not called from here.
     */
    public void setProgress(int progress) {
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        this.progress = progress;
        invalidate();
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(View view, int progress);
    }
}
