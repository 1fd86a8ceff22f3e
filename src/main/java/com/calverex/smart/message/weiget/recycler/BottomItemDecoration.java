/*
 * Paints a divider drawable under and to the right of every child of a RecyclerView, and adds
 * bottom space only after the last adapter item. onDraw runs drawHorizontal and then drawVertical
 * over the same children. Both size their strips from the one divider's intrinsic width and
 * height. getItemOffsets uses the intrinsic height alone, as a bottom inset.
 */
package com.calverex.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;

import androidx.core.content.ContextCompat;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect mBounds = new Rect();
    /**
     * Shared by all methods. Its bounds are reset for each child before drawing, so nothing
     * carries over from one draw to the next.
     */
    private Drawable mDivider;

    public BottomItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.personal_recycler_decoration);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        int top;
        int bottom;
        int left;
        int right;
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            left = child.getLeft() - params.leftMargin;
            // The extra intrinsic width stretches the strip past the child's right margin to cover
            // the corner that drawVertical's strip also touches. For example, right 300,
            // rightMargin 0 and width 2 give 302.
            right = child.getRight() + params.rightMargin +
                    mDivider.getIntrinsicWidth();
            // Starts below the bottom margin. For example, bottom 100, bottomMargin 8 and height 2
            // give 108..110.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);

            mDivider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        int top;
        int bottom;
        int left;
        int right;
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            top = child.getTop() - params.topMargin;
            bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts past the right margin and spans the child's height
            // including its top and bottom margins.
            left = child.getRight() + params.rightMargin;
            right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        // Expects an adapter to be attached. With 10 items, only position 9 gets a bottom inset
        // equal to the divider height; other positions keep outRect as passed in.
        if ((parent.getAdapter().getItemCount() - 1) == itemPosition) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips are drawn first, so at the shared corner the vertical strip paints on
        // top.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
