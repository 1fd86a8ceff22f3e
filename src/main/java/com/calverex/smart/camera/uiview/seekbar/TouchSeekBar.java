/*
 * Custom horizontal slider drawn entirely on a Canvas: a progress line from the left edge to the
 * thumb, a background line from the thumb to the right edge, and a filled, outlined round thumb.
 * Touches become a progress value that setProgress clamps and redraws, and that value is reported
 * to an OnProgressChangedListener: onProgress while dragging and onProgressChanged on release. The
 * track spans pointRadius to width minus pointRadius, so the thumb stays inside the view.
 * calculProgress and getCx are inverse mappings over that span.
 */
package com.calverex.smart.camera.uiview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.ipc.camera.ui.R;

public class TouchSeekBar extends View {
    private static final String TAG = "TouchSeekBar";
    private Paint linePaint;
    private Paint pointPaint;
    private Paint linePaint2;
    private int progressMax = DEFAULT_PREGRESSMAX;
    private int progressMin = 0;
    private int pointRadius = 30;
    /**
     * Holds a color resource id that is resolved in draw, unlike progressLineColor, which holds a
     * ready color value.
     */
    private int pointColor = R.color.white;
    private int pointStrokeColor =R.color.text_colorA2;
    private int bglineHeight = DEFAULT_POINT_BGLINEHEIGHT;
    private int bglineClor = R.color.blue_158;
    private int progressLineHeight = DEFAULT_PROGRESSLINEHEIGHT;
    private int progressLineColor;
    private int progress = 0;
    private static final int DOUBLE_RATIO = 2;
    private static final int DEFAULT_POINT_RADIUS = 30;
    private static final int DEFAULT_POINT_BGLINEHEIGHT = 2;
    private static final int DEFAULT_PROGRESSLINEHEIGHT = 2;
    private static final int DEFAULT_PREGRESSMAX = 100;
    private static final float POINT_RATIO = 100;

    /**
     * Maps a touch x onto the track. With width 660 and radius 30 the span is 600 px, so x = 330
     * gives (300 / 600) * 100 = 50. Positions outside the span give values that setProgress
     * clamps, and the int cast truncates toward zero.
     */
    private int calculProgress(float x) {
        return (int) ((x - pointRadius) / (getWidth() - pointRadius * DOUBLE_RATIO) * progressMax);
    }
    private OnProgressChangedListener progressChangedListener;
    public TouchSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Inverse of calculProgress: with the same numbers, progress 50 gives 600 / 100 * 50 + 30 =
     * 330. The division is done in float because cx is a float.
     */
    private float getCx() {
        float cx = getWidth() - pointRadius * DOUBLE_RATIO;
        // Throws when the view is narrower than the thumb's diameter; draw calls this method, so
        // such a view fails while drawing.
        if (cx < 0)
            throw new IllegalArgumentException("TouchProgressView's width should not be less than 2 times that of the pointRadius");
        cx = cx / progressMax * progress+ pointRadius;
        return cx;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //画和拖动线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(progressLineColor);
        canvas.drawLine(0, getHeight() / 2f, getCx(), getHeight() / 2f, linePaint);

        //画默认线
        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(bglineHeight);
        linePaint2.setColor(getResources().getColor(bglineClor));
        canvas.drawLine(getCx(), getHeight() / 2f, getWidth(), getHeight() / 2f, linePaint2);

        //画圆点
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);
        // Second pass with the same paint: a 1 px stroke in pointStrokeColor outlines the filled
        // thumb.
        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2f, pointRadius, pointPaint);
    }

    public int getProgressMax() {
        return progressMax;
    }

    public int getProgressMin() {
        return progressMin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parents such as scroll containers from taking over a gesture that starts here.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            // A press moves the thumb at once but does not notify the listener.
            case MotionEvent.ACTION_DOWN:
                setProgress(calculProgress(event.getX()));
                break;
            // 滑动
            case MotionEvent.ACTION_MOVE:
                setProgress(calculProgress(event.getX()));
                if (progressChangedListener != null) {
                    progressChangedListener.onProgress(this, progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a finger past either end of the track snaps to min or max; otherwise
                // the value from the last move stands.
                if (event.getX() < pointRadius)
                    setProgress(progressMin);
                else if (event.getX() > getWidth() - pointRadius)
                    setProgress(progressMax);
                if (progressChangedListener != null) {
                    progressChangedListener.onProgressChanged(this, progress);
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so this view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }


    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    /**
     * Before layout the width is 0, so the check and the assignment are posted to run later, and a
     * radius that is too large then throws from that posted task. Neither path requests a redraw.
     */
    public void setPointRadius(int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must > 0");
        }
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * DOUBLE_RATIO > getWidth()) {
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
                    }
                    pointRadius = radius;
                }
            });

        } else {
            if (radius * 2 > getWidth()) {
                throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
            }
            pointRadius = radius;
        }
    }

    /**
     * Every touch path passes through here, so the stored progress lies within min and max as they
     * are at the time of the call.
     */
    public void setProgress(int progress) {
        if (progress < progressMin)
            progress = progressMin;
        else if (progress > progressMax)
            progress = progressMax;
        this.progress = progress;
        invalidate();
    }

    /**
     * Changing the range neither re-clamps the current progress nor redraws; call setProgress
     * afterwards.
     */
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimensions are returned in pixels and fall back to the given defaults when an attribute
        // is absent.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ThingSeekBar);
        pointRadius = (int) arr.getDimension(R.styleable.ThingSeekBar_pointRadius, DEFAULT_POINT_RADIUS);
        pointColor = arr.getResourceId(R.styleable.ThingSeekBar_pointColor,R.color.white);
        bglineHeight = (int) arr.getDimension(R.styleable.ThingSeekBar_bglineHeight, DEFAULT_POINT_BGLINEHEIGHT);
        bglineClor = arr.getResourceId(R.styleable.ThingSeekBar_bglineClor, R.color.text_colorA2);
        progressLineColor = arr.getColor(R.styleable.ThingSeekBar_progressLineColor, 0xFF1585FB);
        progressLineHeight =(int) arr.getDimension(R.styleable.ThingSeekBar_progressLineHeight, DEFAULT_PROGRESSLINEHEIGHT);
        progressMin = arr.getInt(R.styleable.ThingSeekBar_progressMin, 0);
        progressMax = arr.getInt(R.styleable.ThingSeekBar_progressMax, DEFAULT_PREGRESSMAX);
        pointStrokeColor = arr.getResourceId(R.styleable.ThingSeekBar_pointStrokeColor,R.color.text_colorA2);
        arr.recycle();

    }

    public interface OnProgressChangedListener {
        void onProgress(View seekBar, int progress);

        void onProgressChanged(View seekBar, int progress);
    }
}
