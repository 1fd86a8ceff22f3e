/*
 * Horizontal volume bar: a rounded track filled from the left in proportion to progress/max, a
 * small thumb at the fill's right edge, and the progress number near the left. onMeasure records
 * the size and text baseline that the draw methods read; draw paints the track, then the fill,
 * thumb and text; dragging recomputes progress from the touch x and reports it through
 * OnProgressChange.
 */
package com.solvivik.smart.device.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.device.R;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.ViewUtil;

/*
 *  @desc 音量进度条
 */
public class VolumeSeekBar extends View {

    public Paint progressPaint = new Paint(),
            backgroundPaint = new Paint(),
            textPaint = new Paint(),
            thumbPaint = new Paint();

    public float textSize;
    /**
     * progress is on the 0..max scale, starting at 50 of 100; radius is the corner radius shared
     * by track and fill.
     */
    public int progressColor = Color.BLUE,
            backgroundColor = Color.WHITE,
            textColor = Color.WHITE,
            textPadding,
            radius = DpUtils.dp2px(10),
            progress = 50,
            max = 100,
            thumbHeight,
            thumbLeftMargin,
            thumbRightMargin;

    /**
     * Y of the text baseline, computed in onMeasure so the digits sit vertically centred.
     */
    public float textBaseline;

    public int viewWidth, viewHeight;

    /**
     * backgroundRect stays null until the first onMeasure; the other two are created once and
     * reset every frame.
     */
    public RectF backgroundRect,
            progressRect = new RectF(),
            thumbRect = new RectF();

    public OnProgressChange onProgressChange;

    /**
     * When false, onTouchEvent returns false at once, so touches are not consumed and progress
     * cannot be dragged.
     */
    public boolean enabled = true;

    public VolumeSeekBar(Context context) {
        super(context);
        initPaints();
    }

    public VolumeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VolumeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void drawBackground(Canvas canvas) {
        backgroundRect.set(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
    }

    public final void drawProgress(Canvas canvas) {
        // Fill width scales the view width by progress/max: viewWidth 300, progress 50 and max 100
        // give a 150 px fill, from which the thumb and text colour are placed.
        float progressWidth = viewWidth * ((float) progress / max);
        progressRect.set(0, 0, progressWidth, viewHeight);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);

        drawThumb(canvas, progressWidth);
        drawText(canvas, progressWidth);
    }

    public final void drawText(Canvas canvas, float progressWidth) {
        // While the fill has not passed the text padding plus half the text size, the digits sit
        // on the bare track, so titleColor replaces textColor; if dp2px and sp2px scale by 2, the
        // switch point is 30 + 16 = 46 px.
        if (progressWidth < textPadding + textSize / 2)
            textPaint.setColor(getResources().getColor(R.color.titleColor));
        else
            textPaint.setColor(textColor);
        String percent = String.valueOf(progress);
        canvas.drawText(percent, textPadding, textBaseline, textPaint);
    }

    public final void drawThumb(Canvas canvas, float width) {
        // Vertical inset is half the gap between half the view height and half the thumb height:
        // viewHeight 60 and thumbHeight 24 give (30 - 12) / 2 = 9, so the thumb spans y 9 to 51.
        // It ends thumbRightMargin before the fill edge and is thumbLeftMargin wide.
        int thumbPadding = ((viewHeight >> 1) - (thumbHeight >> 1)) >> 1;
        thumbRect.set(width - thumbLeftMargin - thumbRightMargin, thumbPadding, width - thumbRightMargin, viewHeight - thumbPadding);
        canvas.drawRoundRect(thumbRect, 5, 5, thumbPaint);
    }

    public final void initPaints() {

        // 背景画笔初始化
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // 进度画笔初始化
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        // 百分比文字画笔初始化
        textPaint.setColor(textColor);
        textSize = DpUtils.sp2px(16);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPadding = DpUtils.dp2px(15);
        // thumb
        thumbHeight = DpUtils.dp2px(12);
        thumbLeftMargin = DpUtils.dp2px(4);
        thumbRightMargin = DpUtils.dp2px(7);
        thumbPaint.setColor(getResources().getColor(R.color.white_10));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = ViewUtil.getMeasureSize(widthMeasureSpec);
        viewHeight = ViewUtil.getMeasureSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        backgroundPaint.setStrokeWidth(viewHeight);
        progressPaint.setStrokeWidth(viewHeight);

        // Created only once; drawBackground resets it each frame and relies on measure running
        // before draw.
        if (null == backgroundRect)
            backgroundRect = new RectF(0, 0, viewWidth, viewHeight);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = fm.bottom - fm.top;
        // Centres the font box: with viewHeight 60, top -30 and bottom 8, height is 38 and the
        // baseline is 60 - 11 - 8 = 41, leaving 11 px above and below.
        textBaseline = viewHeight - (viewHeight - height) / 2.0f - fm.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                float percent = x / viewWidth;
                // Maps touch x onto 0..max: viewWidth 300 and x 75 give 25. The int cast truncates
                // toward zero, so a slight overshoot left of the view still yields 0.
                int newProgress = (int) (max * percent);

                // Out-of-range values return here without notifying the listener or redrawing.
                if (newProgress < 0)
                    return false;
                else if (newProgress > max)
                    return false;
                progress = newProgress;
                if (null != onProgressChange)
                    onProgressChange.onProgress(progress);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Up reports the final value once per gesture; cancel reports nothing.
                if (null != onProgressChange)
                    onProgressChange.onProgressFinished(progress);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    // ==========================================================================================================================
    //                                             setter
    // ==========================================================================================================================
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = DpUtils.sp2px(textSize);
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not invalidate, so the new scale appears on the next redraw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        invalidate();
    }

    public void setOnProgressChange(OnProgressChange onProgressChange) {
        this.onProgressChange = onProgressChange;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    /**
     * onProgress fires on every accepted move with the new value; onProgressFinished fires when
     * the finger lifts.
     */
    public interface OnProgressChange {

        void onProgressFinished(int progress);

        void onProgress(int progress);
    }
}
