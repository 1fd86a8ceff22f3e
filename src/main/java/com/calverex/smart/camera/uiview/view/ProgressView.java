/*
 * A storage bar: its track, and the share used (0 to 1) filled from the left.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * setProgress clamps the share into 0..1 and redraws. onDraw paints the whole view light grey,
 * then a blue rectangle as wide as the view's width times the share, so 0.25 on a 400 px bar fills
 * 100 px.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // 1.4 becomes 1 and -0.2 becomes 0, so the fill never runs past either edge.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
