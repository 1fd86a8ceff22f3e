package com.calverex.smart.uispecs.component.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ui specs' round progress mark: a ring filled clockwise to its progress (full at 1000), as the
 * search result's device state sets it; refresh redraws it from any thread.
 */
public class CircleProgressView extends View {

    private static final float MAX = 1000f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, MAX);
    }

    public float getProgress() {
        return progress;
    }

    public void refresh() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, paint);
        paint.setColor(0xFF00B294);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * progress / MAX, false, paint);
    }
}
