/*
 * The bird identification's scan frame: a corner mark in each corner of the view and a laser line
 * that sweeps from the top to the bottom, over and over; resetScannerStart starts the sweep again
 * from the top.
 */
package com.calverex.smart.camera.uiview.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IdentificationScanView extends View {
    private static final long SWEEP_MS = 2000;
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long sweepStart;

    public IdentificationScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerPaint.setStrokeWidth(3 * density);
        laserPaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.WHITE);
        laserPaint.setColor(Color.WHITE);
    }

    public void setFrameCornerColor(int color) {
        cornerPaint.setColor(color);
        invalidate();
    }

    public void setLaserColor(int color) {
        laserPaint.setColor(color);
        invalidate();
    }

    public void resetScannerStart() {
        sweepStart = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float c = Math.min(w, h) / 8f;
        float[] corners = {0, 0, c, 0, 0, 0, 0, c, w, 0, w - c, 0, w, 0, w, c,
                0, h, c, h, 0, h, 0, h - c, w, h, w - c, h, w, h, w, h - c};
        canvas.drawLines(corners, cornerPaint);
        float y = h * ((System.currentTimeMillis() - sweepStart) % SWEEP_MS) / (float) SWEEP_MS;
        canvas.drawLine(0, y, w, y, laserPaint);
        postInvalidateOnAnimation();
    }
}
