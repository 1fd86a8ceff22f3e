/*
 * One area of the area editor (MultiScreenNapShotView) drawn over the camera's picture: its
 * outline and fill, and while it is the selected area its anchors. A finger on the selected area's
 * anchor moves that vertex, elsewhere inside it moves the whole area, each kept within the picture
 * less the anchors' margin; a finger inside an area not selected selects it. A touch outside the
 * area is left to the areas below.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.List;

/**
 * Created only in code, with an area and a select callback, so there is no inflation constructor.
 */
@SuppressLint("ViewConstructor")
public class PolygonView extends View {
    public interface OnSelectListener {
        void onSelect(CameraPolygonDetectionAreaBean item);
    }

    private final CameraPolygonDetectionAreaBean mItem;
    private final OnSelectListener mListener;
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAnchor = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Index of the vertex being dragged, or -1. It is set on ACTION_DOWN and reset to -1 when the
     * gesture ends.
     */
    private int mDragIndex = -1;
    /**
     * True while a press inside the selected area is moving the whole shape.
     */
    private boolean mMoving;
    /**
     * Position of the previous touch event, so each ACTION_MOVE shifts the shape by the change
     * since that event rather than since the press.
     */
    private float mLastX;
    private float mLastY;

    public PolygonView(Context context, CameraPolygonDetectionAreaBean item, OnSelectListener listener) {
        super(context);
        mItem = item;
        mListener = listener;
        mLine.setStyle(Paint.Style.STROKE);
        // The outline is a third of the anchor radius wide, and the same paint draws the ring
        // around each anchor.
        mLine.setStrokeWidth(CameraPolygonDetectionAreaBean.Companion.getAnchorRadius() / 3f);
        mAnchor.setColor(Color.WHITE);
    }

    public CameraPolygonDetectionAreaBean getItem() {
        return mItem;
    }

    private float radius() {
        return CameraPolygonDetectionAreaBean.Companion.getAnchorRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<PointF> points = mItem.getPointArray();
        // An area with no points draws nothing, since the path needs a first point for moveTo.
        if (points.isEmpty()) return;
        mPath.reset();
        mPath.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            mPath.lineTo(points.get(i).x, points.get(i).y);
        }
        // close() joins the last vertex back to the first, so the fill and outline cover the whole
        // polygon.
        mPath.close();
        boolean selected = mItem.isSelected();
        mFill.setColor(selected ? 0x553D8BFF : 0x33FFFFFF);
        mLine.setColor(selected ? 0xFF3D8BFF : 0xB3FFFFFF);
        canvas.drawPath(mPath, mFill);
        canvas.drawPath(mPath, mLine);
        // Anchors appear only on the selected area: a white disc is drawn first, then the outline
        // ring on top of it.
        if (selected) {
            for (PointF point : points) {
                canvas.drawCircle(point.x, point.y, radius(), mAnchor);
                canvas.drawCircle(point.x, point.y, radius(), mLine);
            }
        }
    }

    /** Whether a point lies inside the area (even-odd rule). */
    public boolean contains(float x, float y) {
        List<PointF> points = mItem.getPointArray();
        boolean inside = false;
        // Ray casting: j trails i by one, so the closing edge (last to first) is included. An edge
        // toggles the result when it straddles the horizontal line at y and crosses it to the
        // right of x. Example: square (0,0),(10,0),(10,10),(0,10) and point (5,5). Only the
        // vertical edges straddle y=5, crossing at x=0 and x=10. Only 5<10 holds, so there is one
        // toggle and the point is inside. Straddling guarantees b.y differs from a.y, so the
        // division is never by zero.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            PointF a = points.get(i);
            PointF b = points.get(j);
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    private int anchorAt(float x, float y) {
        List<PointF> points = mItem.getPointArray();
        // The grab zone is three anchor radii, wider than the drawn circle. When grab zones
        // overlap, the first vertex in list order wins.
        float reach = radius() * 3;
        for (int i = 0; i < points.size(); i++) {
            if (Math.hypot(points.get(i).x - x, points.get(i).y - y) <= reach) return i;
        }
        return -1;
    }

    private float clamp(float value, float max) {
        // Keeps a coordinate within [radius, max − radius] so a dragged anchor stays fully
        // visible. For example, with radius 10 and width 300, x=305 becomes 290.
        return Math.max(radius(), Math.min(max - radius(), value));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the selected area's anchors can be grabbed, and a press on an anchor takes
                // precedence over a press on the body.
                mDragIndex = mItem.isSelected() ? anchorAt(x, y) : -1;
                mMoving = mDragIndex < 0 && contains(x, y);
                // Returning false leaves the gesture to the views below, which is how a touch
                // reaches an overlapped area.
                if (mDragIndex < 0 && !mMoving) return false;
                // A press on an unselected area only selects it. Clearing mMoving keeps the later
                // moves of this same gesture from dragging it.
                if (!mItem.isSelected()) {
                    mMoving = false;
                    if (mListener != null) mListener.onSelect(mItem);
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                List<PointF> points = mItem.getPointArray();
                if (mDragIndex >= 0) {
                    // A single dragged vertex is clamped on each axis independently, so the shape
                    // can change.
                    points.get(mDragIndex).set(clamp(x, getWidth()), clamp(y, getHeight()));
                } else if (mMoving) {
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    for (PointF point : points) {
                        // Every vertex narrows the shift, so the whole shape stays inside the
                        // margins and keeps its form. For example, with radius 10, width 300,
                        // vertices at x=50 and x=285, and dx=+20, the second vertex allows at most
                        // 300−10−285=5, so every vertex moves 5.
                        dx = Math.max(radius() - point.x, Math.min(getWidth() - radius() - point.x, dx));
                        dy = Math.max(radius() - point.y, Math.min(getHeight() - radius() - point.y, dy));
                    }
                    for (PointF point : points) {
                        point.offset(dx, dy);
                    }
                }
                mLastX = x;
                mLastY = y;
                // The points were changed in place above, so the bean is told after every move,
                // even one that changed nothing.
                mItem.updatePointFloatArray();
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end both kinds of drag.
                mDragIndex = -1;
                mMoving = false;
                return true;
        }
    }
}
