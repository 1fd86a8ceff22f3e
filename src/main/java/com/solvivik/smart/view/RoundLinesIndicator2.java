/*
 * Banner page indicator that draws one rounded bar per page in a row, with the current page's bar
 * using the selected width and color. onMeasure sizes the view from the banner's indicator config,
 * and onDraw lays the bars out left to right. With one page or fewer, both methods stop after the
 * base-class call.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

public class RoundLinesIndicator2 extends BaseIndicator {
    public RoundLinesIndicator2(Context context) {
        this(context, null);
    }

    public RoundLinesIndicator2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinesIndicator2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        int currentPosition = config.getCurrentPosition();
        if (count <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < count; i++) {
            // Each bar starts where the previous one ended, plus the indicator space. Example: 3
            // pages, normal width 10, selected width 20, space 5, current page 1 gives bars at
            // 0–10, 15–35 and 40–50.
            mPaint.setColor(currentPosition == i ? config.getSelectedColor() : config.getNormalColor());
            // 绘制圆角矩形
            int width = currentPosition == i ? config.getSelectedWidth() : config.getNormalWidth();
            RectF rectF = new RectF(left, 0, left+width, config.getHeight());
            canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);
            left += width + config.getIndicatorSpace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // Every bar is given the selected width plus spacing, so the measured width is never less
        // than the drawn row. With the numbers above it is (20+5)*3 = 75, against 50 drawn.
        int width = (config.getSelectedWidth() + config.getIndicatorSpace()) * count;
        int height = config.getHeight();
        setMeasuredDimension(width, height);
    }
}
