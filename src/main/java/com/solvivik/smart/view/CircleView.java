/*
 * Draws a filled circle in a chosen color and can draw a stroked ring in a selection color around
 * it. A timed message loop can also step the color's HSV brightness. onMeasure fixes the center
 * and a radius that leaves room for the ring, and onDraw reads color, radius and selectPaint on
 * every pass. setColor keeps the brightness at 0.2 or above, setSelectColor with -1 hides the
 * ring, and the handler rewrites color and redraws on every tick.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

public class CircleView extends View {


    public Paint paint;
    public Paint selectPaint;
    public int color;
    public int centerX;
    public int centerY;
    public int radius;
    public int strokeWidth;
    /**
     * Sets the handler's tick interval: it waits 1000 * duration / 60 ms in integer math, so 3
     * gives 50 ms and 0 re-posts with no delay.
     */
    public int duration = 0;
    /**
     * Counts ticks modulo 3, running 1, 2, 0.
     */
    public int cycleCount = 0;
    public boolean increasing;
    /**
     * The brightness the handler jumps back to when a step leaves its range.
     */
    public float minValue;
    public float valueStep = 0;
    /**
     * The HSV triple the handler steps. setColor uses its own local array and leaves this one
     * unchanged.
     */
    public float[] hsv = new float[3];
    /**
     * -1 means no selection ring; any other value makes onDraw draw it.
     */
    public int selectedColorValue = -1;

    public CircleView(Context context) {
        super(context);
        // Reads no attributes; it creates the paint and sets a fixed 4px stroke width.
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = 4;
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        // The color attribute defaults to white when absent. The stroke width then becomes 2dp,
        // replacing any earlier value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        paint = new Paint();
        paint.setAntiAlias(true);
        color = a.getColor(R.styleable.CircleView_color, Color.parseColor("#FFFFFF"));
        paint.setColor(color);
        a.recycle();
        strokeWidth = DpUtils.dp2px(2);
    }

    public int getColor() {
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The ring is drawn outside the filled circle, with its stroke centered on a path at
        // radius plus stroke width.
        if (selectedColorValue != -1 && selectPaint != null) {
            canvas.drawCircle(centerX, centerY, radius + strokeWidth, selectPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius leaves two stroke widths of margin. Width 40 with stroke 4 gives radius 12,
        // and the ring path at 16 with width 4 spans 14 to 18, inside the 20px half width.
        radius = this.getMeasuredWidth() / 2 - 2 * strokeWidth;
        centerX = this.getMeasuredWidth() / 2;
        centerY = this.getMeasuredHeight() / 2;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setColor(color);
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Very dark colors are raised to brightness 0.2 so the circle stays visible; black becomes
        // a dark gray that keeps its hue and saturation.
        if (hsv[2] < 0.2) {
            hsv[2] = 0.2f;
            this.color = Color.HSVToColor(hsv);
        } else {
            this.color = color;
        }
        paint.setColor(this.color);
        // postInvalidate allows this call from a non-UI thread.
        postInvalidate();
    }

    public void setDuration(final int duration) {
        this.duration = duration;

    }

    public void setSelectColor(int color) {
        if (selectPaint == null) {
            selectPaint = new Paint();
        }
        // The stroke width is copied at call time, so later changes to strokeWidth do not reach an
        // existing paint.
        selectPaint.setStrokeWidth(strokeWidth);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setAntiAlias(true);
        if (color != -1) {
            selectPaint.setColor(color);
        } else {
            selectPaint.setColor(Color.TRANSPARENT);
        }
        selectedColorValue = color;
        invalidate();
    }

    // Steps the HSV value of the color on each tick and schedules the next tick
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled. Each one advances the brightness and schedules the next,
            // so the loop runs until its messages are removed.
            if (msg.what == 1) {
                cycleCount++;
                if (cycleCount == 3) {
                    cycleCount = 0;
                }
                if (increasing) {
                    float v = hsv[2] + valueStep;
                    // A step upward past 1 wraps to minValue; for example, 0.95 plus a step of 0.1
                    // restarts at minValue.
                    if (v > 1) {
                        hsv[2] = minValue;
                    } else {
                        hsv[2] = v;
                    }
                } else {
                    float v = hsv[2] - valueStep;
                    // A step downward below 0.2 also resets to minValue.
                    if (v < 0.2f) {
                        hsv[2] = minValue;
                    } else {
                        hsv[2] = v;
                    }
                }

                color = Color.HSVToColor(hsv);
                invalidate();
                handler.sendEmptyMessageDelayed(1, 1000 * duration / 60);
            }
        }
    };
}
