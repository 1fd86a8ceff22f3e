/*
 * The wave shown while a doorbell voice is recorded: a bar a measure of the voice's loudness, the
 * newest at the right, the bars moving left by the fraction of a bar that has passed since the last
 * one; reset clears them.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CameraVoiceWaveView extends View {
    private static final float BAR_WIDTH_DP = 4f;
    private final List<Integer> bars = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offset;

    public CameraVoiceWaveView(Context context) {
        this(context, null);
    }

    public CameraVoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraVoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
    }

    /** A new bar of the height given (in dp; below 1, a flat bar). */
    public void addPerData(int height) {
        bars.add(Math.max(1, height));
        offset = 0;
        invalidate();
    }

    /** The part of a bar's width (0 to 1) that has passed since the last bar. */
    public void addEmptyFrame(float fraction) {
        offset = fraction;
        invalidate();
    }

    public void reset() {
        bars.clear();
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float step = BAR_WIDTH_DP * 2 * density;
        float middle = getHeight() / 2f;
        float right = getWidth() - offset * step;
        for (int i = bars.size() - 1; i >= 0 && right > 0; i--, right -= step) {
            float half = Math.min(middle, bars.get(i) * density / 2);
            canvas.drawRect(right - BAR_WIDTH_DP * density, middle - half, right, middle + half, paint);
        }
    }
}
