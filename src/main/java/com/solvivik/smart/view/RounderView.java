/*
 * Fills its whole measured area with a rounded rectangle, painted either with a horizontal
 * gradient or with one stored color. initView sets up an anti-aliased fill paint, a 10 dp radius
 * and the theme color. setColors switches drawing to the gradient, and setBackgroundColor sets the
 * color used when no colors are set. onDraw reads these fields every time, so changes show on the
 * next redraw.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

public class RounderView extends View {
    public Paint paint;

    public RounderView(Context context) {
        super(context);
        initView(context);
    }

    public RounderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RounderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RectF rect;

    public int radius;

    public int backgroundColor;

    public int[] colors;

    public LinearGradient gradient;

    public final void initView(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        rect = new RectF();
        radius = DpUtils.dp2px(10);
        setBackgroundColor(context.getResources().getColor(R.color.main_theme_color));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A non-empty colors array takes precedence over backgroundColor.
        if (colors != null && colors.length > 0){
            // Two-entry arrays use the start/end LinearGradient form. Longer arrays pass null
            // positions, so the colors spread evenly across the width.
            if (colors.length <= 2){
                gradient = new LinearGradient(0, 0,
                        getMeasuredWidth(), 0,
                        colors[0],
                        colors.length == 1 ? colors[0] : colors[1], Shader.TileMode.CLAMP);
            }else {
                gradient = new LinearGradient(0, 0,
                        getMeasuredWidth(), 0,
                        colors,
                        null, Shader.TileMode.CLAMP);
            }
            paint.setShader(gradient);
            // The rect is rebuilt from the measured size on every draw, so a change in view size
            // is picked up automatically.
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }else {
            paint.setShader(null);
            paint.setColor(backgroundColor);
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public void setBackgroundColor(int color){
        backgroundColor = color;
        postInvalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setRounder(int radius){
        // The radius is given in dp and converted here. No invalidate is issued, so the new radius
        // appears on the next redraw.
        this.radius = DpUtils.dp2px(radius);
    }
}
