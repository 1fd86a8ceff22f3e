/*
 * Draws a joystick: a translucent outer circle, a smaller knob that follows the finger, and four
 * fixed white dots to the right, left, above and below the center. onMeasure makes the view square
 * and works out the radii and center. onTouchEvent moves the knob, clamps it to the outer circle
 * and reports its view coordinates to an OnWheelMoveListener, and onDraw paints from those fields.
 * When the finger lifts, the knob snaps back to the center and the center is reported.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

public class WheelView extends View implements View.OnTouchListener {
    // 大圆半径
    private int mainRadius;
    // 小圆半径
    private int innerRadius;
    // 点坐标
    private int xPosition, yPosition;
    // 圆心坐标
    private int centerX, centerY;
    // 四个小点与小圆之间的间距
    private static final int POINT_SPACE = 16;

    /**
     * Dot radius in pixels, converted from dp once when the view is created.
     */
    private int pointRadius = DensityUtil.dip2px(2);
    private int mainColor = Color.argb(70, 49, 49, 51);
    private int innerColor = Color.argb(10, 0, 0, 0);
    private int pointColor = Color.rgb(255, 255, 255);

    private Paint mainPaint;
    private Paint innerPaint;
    private Paint pointPaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(mainColor);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
    }

    /**
     * 绘制大圆
     */
    private void drawMainCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, mainRadius, mainPaint);
    }

    /**
     * 绘制小圆
     */
    private void drawInnerCircle(Canvas canvas) {
        canvas.drawCircle(xPosition, yPosition, innerRadius, innerPaint);

    }

    /**
     * 绘制四个小点，依次为 右、左、上、下
     */
    private void drawPoint(Canvas canvas) {
        // The dots sit POINT_SPACE dp beyond the knob's resting edge and do not move with the
        // knob.
        canvas.drawCircle(centerX + innerRadius + DensityUtil.dip2px(POINT_SPACE), centerY, pointRadius,
                pointPaint);
        canvas.drawCircle(centerX - innerRadius - DensityUtil.dip2px(POINT_SPACE), centerY, pointRadius, pointPaint);
        canvas.drawCircle(centerX, centerY - innerRadius - DensityUtil.dip2px(POINT_SPACE), pointRadius, pointPaint);
        canvas.drawCircle(centerX, centerY + innerRadius + DensityUtil.dip2px(POINT_SPACE), pointRadius, pointPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMainCircle(canvas);
        drawInnerCircle(canvas);
        drawPoint(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Falls back to 100 px per side when a dimension is unspecified.
        int h = 100;
        int w = 100;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            h = MeasureSpec.getSize(heightMeasureSpec);
        }
        // The smaller side is used, so the drawing stays square and fits both dimensions.
        int size = (w > h) ? h : w;
        // 确定大圆的半径
        mainRadius = (size - 100) / 2;
        //小圆半径为大圆的 2/5
        innerRadius = mainRadius / 5 * 2;

        // Example for the radii above: size 300 gives a mainRadius of (300-100)/2 = 100 and an
        // innerRadius of 100/5*2 = 40; dividing by 5 truncates first, so a mainRadius of 99 gives
        // 38. Sizes below 100 give a negative main radius.
        setMeasuredDimension(size, size);

        //确定圆心坐标
        centerX = size / 2;
        centerY = size / 2;
        //小圆圆心坐标即为大圆位置，不滑动时两者圆心重合
        xPosition = centerX;
        yPosition = centerY;
    }

    public interface OnWheelMoveListener {
        public void onValueChanged(int x, int y);
    }

    private OnWheelMoveListener onWheelMoveListener;

    public void setOnWheelMoveListener(OnWheelMoveListener onWheelMoveListener) {
        this.onWheelMoveListener = onWheelMoveListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These coordinates are relative to this view, so the listener gets positions within
        // mainRadius of the center, not offsets from it.
        xPosition = (int) event.getX();
        yPosition = (int) event.getY();
        //如果小圆越界，即将小圆约束在大圆圈内
        double distance = Math
                .sqrt((yPosition - centerY) * (yPosition - centerY) + (xPosition - centerX) * (xPosition - centerX));
        // Example: center (150,150), mainRadius 100, touch at (350,150): the distance of 200 is
        // over 100, cos is 1 and sin is 0, so the knob lands at (250,150).
        if (distance > mainRadius) {
            //将位置设置在大圆边界上
            double sinValue = (yPosition - centerY) / distance;
            double cosValue = (xPosition - centerX) / distance;
            yPosition = (int) (mainRadius * sinValue) + centerY;
            xPosition = (int) (mainRadius * cosValue) + centerX;

        }
        // Every event, including down and move, reports the clamped position.
        if (onWheelMoveListener != null) {
            onWheelMoveListener.onValueChanged(xPosition, yPosition);
        }

        invalidate();
        // On release or cancel the listener is called twice: first with the release point above,
        // then with the center.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            yPosition = centerY;
            xPosition = centerX;
            if (onWheelMoveListener != null) {
                onWheelMoveListener.onValueChanged(xPosition, yPosition);
            }
            invalidate();
        }

        // Consumes every event so the view keeps getting the whole gesture.
        return true;
    }
}
