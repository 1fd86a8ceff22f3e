/*
 * Paints a divider drawable under each visible child of a left-to-right list without reserving any
 * space for it. onDraw steps through positions starting at the first visible one, once per child
 * the layout manager holds. It looks up each view and hands it to drawDrawableMiddle, which spans
 * the child's width just below its bottom margin. getItemOffsets always zeroes the insets, so the
 * divider overlaps whatever is drawn beneath the child.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;

import androidx.core.content.ContextCompat;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final LinearLayoutManager layoutManager;
    private final RecyclerView mRecyclerView;
    private final Drawable mMiddleDivider;
    /**
     * Read once at construction. Later direction changes are not seen, and when this value is not
     * left-to-right nothing is drawn.
     */
    private final int layoutDirection;

    public ItemDecoration(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        mMiddleDivider = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.personal_recycler_menu_decoration);
    }

    private void drawDrawable(Canvas canvas, Drawable drawable) {

        drawable.draw(canvas);
    }

    private void drawDrawableMiddle(Canvas canvas, View childView) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        // For example, a child spanning 0..400 with bottom 200, bottomMargin 0 and divider height
        // 1 gets bounds (0, 200, 400, 201).
        mMiddleDivider.setBounds(childView.getLeft(), childView.getBottom() + params.bottomMargin,
                childView.getRight(), childView.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, mMiddleDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Treats visible positions as contiguous, starting at the first visible one.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int index = 0; index < childCount; index++) {
            int position = firstPosition + index;
            View childView = mRecyclerView.getLayoutManager().findViewByPosition(position);
            // Positions that have no view are skipped rather than drawn.
            if (childView == null) {
                continue;
            }
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                drawDrawableMiddle(c, childView);
            }
		}
    }
}
