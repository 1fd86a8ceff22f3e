/*
 * The rectangle dragged over a camera's snapshot to pick an area: drawn as a frame, moved by a
 * finger within the view, and reported (left, top, right, bottom in the view's pixels) to the
 * callback when the finger lifts; its page places it with setRect.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holds one rectangle that setRect places and onDraw outlines in white 4 px strokes. On a down the
 * finger's point is stored. Each move shifts the rectangle by the change since the last point,
 * clamped so it stays inside the view. Up hands its final edges to the callback when one is set.
 */
public class ScreenNapShotView extends View {

    public interface IScreenNapShotCallback {
        void onActionUp(int left, int top, int right, int bottom);
    }

    private final Rect mRect = new Rect();
    private final Paint mPaint = new Paint();
    private IScreenNapShotCallback mCallback;
    private float mLastX;
    private float mLastY;

    public ScreenNapShotView(Context context) {
        this(context, null);
    }

    public ScreenNapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
    }

    public void setCallback(IScreenNapShotCallback callback) {
        mCallback = callback;
    }

    public void setRect(int left, int top, int right, int bottom) {
        mRect.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning true on the down claims the gesture, so the moves and the up come to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The step is clamped to the range from -left to width minus right: with left 10
                // and right 290 in a 300-wide view, a move of +25 becomes +10 and -25 becomes -10.
                int dx = Math.max(-mRect.left, Math.min(getWidth() - mRect.right, (int) (event.getX() - mLastX)));
                int dy = Math.max(-mRect.top, Math.min(getHeight() - mRect.bottom, (int) (event.getY() - mLastY)));
                mRect.offset(dx, dy);
                // The last point is the finger's real position even when the step was clamped, so
                // a finger that goes past an edge moves the frame back at once when it turns
                // round.
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mCallback != null) mCallback.onActionUp(mRect.left, mRect.top, mRect.right, mRect.bottom);
                return true;
            // A cancel and the other actions go to View's own handling, so a cancelled drag
            // reports nothing.
            default:
                return super.onTouchEvent(event);
        }
    }
}
