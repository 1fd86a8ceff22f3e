/*
 * Draws a full or thin divider beneath menu rows, chosen by the BorderBean of each row's adapter
 * item, and reserves matching bottom space. getItemOffsets maps the view to its adapter position
 * and sets a bottom inset equal to the chosen divider's height. onDraw walks the visible positions
 * and, in left-to-right layouts, paints the thin divider inset by the margins or the full-width
 * divider. Rows whose bean is null get neither an inset nor a divider.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.bean.BorderBean;

import androidx.core.content.ContextCompat;

public class MenuItem3Decoration extends RecyclerView.ItemDecoration {

    private final LinearLayoutManager layoutManager;
    private final RecyclerView mRecyclerView;
    private final Drawable mMiddleDivider;
    private final Drawable mThinMiddleDivider;
    private final MenuList3Adapter mAdapter;
    private final int layoutDirection;
    /**
     * Converted from 15dp through the application context, so the thin divider starts that far in
     * from the child's left edge. mMarginEnd of 0 lets it reach the right edge.
     */
    private int mMarginStart  = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 15.0F);
    private int mMarginEnd = 0;

    public MenuItem3Decoration(RecyclerView recyclerView, LinearLayoutManager layoutManager, MenuList3Adapter mAdapter) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        this.mAdapter = mAdapter;
        // The thin divider comes from the uiadapter resources and the full one from the message
        // module resources. Both are resolved through the application context rather than the
        // RecyclerView's.
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(),
                com.calverex.smart.message.R.drawable.personal_recycler_menu_decoration);
    }

    /**
     * Same setup, but the caller supplies the drawable resource IDs for the thin and full
     * dividers.
     */
    public MenuItem3Decoration(RecyclerView recyclerView, LinearLayoutManager layoutManager
            , MenuList3Adapter mAdapter, int middleThinDivide, int middleDivide) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        this.mAdapter = mAdapter;
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), middleThinDivide);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), middleDivide);
    }

    private void drawDrawable(Canvas canvas, Drawable drawable) {

        drawable.draw(canvas);
    }

    private void drawDrawableMiddle(Canvas canvas, View childView) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        mMiddleDivider.setBounds(childView.getLeft(), childView.getBottom() + params.bottomMargin,
                childView.getRight(), childView.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas canvas, View childView) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        // For example, at density 3 the 15dp start margin is 45px, so a child spanning 0..360 gets
        // a thin divider from 45 to 360, placed just below the bottom margin.
        mThinMiddleDivider.setBounds(childView.getLeft() + mMarginStart, childView.getBottom() + params.bottomMargin,
                childView.getRight() - mMarginEnd, childView.getBottom() + params.bottomMargin + mThinMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, mThinMiddleDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position comes from the view itself, and the adapter item at that position supplies
        // the border flags.
        int itemPosition = mRecyclerView.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        BorderBean border = mAdapter.getItem(itemPosition).getBorderBean();
        if (border == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The thin divider is checked first, as in onDraw. If neither flag is set, outRect keeps
        // whatever it held on entry.
        if (border.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        } else if (border.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Treats visible positions as contiguous, as in the offset pass, and skips those without
        // an attached view.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int index = 0; index < childCount; index++) {
            int position = firstPosition + index;
            View childView = mRecyclerView.getLayoutManager().findViewByPosition(position);
            if (childView == null) {
                continue;
            }
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // The bean is looked up by adapter position. A null bean skips the row.
                BorderBean border = mAdapter.getItem(position).getBorderBean();
                if (border == null) {
                    continue;
                }
                // Drawing tests the thin flag before the full one.
                if (border.isThinMiddle()) {
                    drawDrawableThinMiddle(c, childView);
                } else if (border.isMiddle()) {
                    drawDrawableMiddle(c, childView);
                }
            }
        }
    }
}
