/*
 * Draws horizontal dividers under menu list rows, choosing each row's divider from the adapter
 * item's BorderBean. getItemOffsets reserves bottom space equal to the chosen divider's intrinsic
 * height, and onDraw paints that divider into the same space, so both must pick the same case. The
 * cases are: a thin inset divider for a thin-middle border or for no border, a full-width divider
 * for a middle border, and nothing otherwise. Both drawables are loaded once in the constructor,
 * and their bounds are reset before every draw.
 */
package com.calverex.stencil.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uiadapter.R;
import com.calverex.smart.utils.ResourceUtils;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.BorderBean;

public class ThingMenuItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "ThingMenuItemDecoration gg";
    private final MenuList2Adapter mAdapter;
    private final LinearLayoutManager layoutManager;
    /**
     * Read once at construction from the RecyclerView's layout manager, so later direction changes
     * are not seen.
     */
    private final int layoutDirection;
    private final RecyclerView mRecyclerView;
    private final Drawable mMiddleDivider;
    private final Drawable mThinMiddleDivider;
    /**
     * Left inset of the thin divider, 15dp converted to pixels; mMarginEnd is the right inset and
     * starts at zero.
     */
    private int mMarginStart = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 15.0f);
    private int mMarginEnd = 0;

    public ThingMenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, MenuList2Adapter menuList2Adapter) {
        this.mRecyclerView = recyclerView;
        this.layoutManager = linearLayoutManager;
        this.layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        this.mAdapter = menuList2Adapter;
        this.mThinMiddleDivider = ResourceUtils.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);
        this.mMiddleDivider = ResourceUtils.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_middle);
    }

    private void drawDrawable(Canvas canvas, Drawable drawable) {
        drawable.draw(canvas);
    }

    private void drawDrawableMiddle(Canvas canvas, View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The divider starts just below the bottom margin, inside the gap reserved by
        // getItemOffsets, and spans the child's full width.
        this.mMiddleDivider.setBounds(view.getLeft(), view.getBottom() + layoutParams.bottomMargin, view.getRight(), view.getBottom() + layoutParams.bottomMargin + this.mMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, this.mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas canvas, View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Example: a child from left 0 to right 1080 with bottom 200 and no margin gets a thin
        // divider from x mMarginStart to 1080. The divider starts at y 200 and is as tall as the
        // drawable's intrinsic height.
        this.mThinMiddleDivider.setBounds(view.getLeft() + this.mMarginStart, view.getBottom() + layoutParams.bottomMargin, view.getRight() - this.mMarginEnd, view.getBottom() + layoutParams.bottomMargin + this.mThinMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, this.mThinMiddleDivider);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // A view with no adapter position gets no gap. Otherwise the adapter must hold an item at
        // this position, and that item must return a non-null object for getBorderBean to be
        // called on.
        int childAdapterPosition = this.mRecyclerView.getChildAdapterPosition(view);
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            rect.set(0, 0, 0, 0);
            return;
        }
        BorderBean borderBean = this.mAdapter.getItem(childAdapterPosition).getBorderBean();
        if (borderBean != null) {
            if (borderBean.isThinMiddle()) {
                rect.set(0, 0, 0, this.mThinMiddleDivider.getIntrinsicHeight());
                return;
            } else {
                if (borderBean.isMiddle()) {
                    rect.set(0, 0, 0, this.mMiddleDivider.getIntrinsicHeight());
                    return;
                }
                // A border with neither flag set leaves rect as passed in, which RecyclerView
                // zeroes before each decoration call, so that row gets no gap.
                return;
            }
        }
        // A missing BorderBean falls back to the thin divider.
        rect.set(0, 0, 0, this.mThinMiddleDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        // Visits children by adapter position, starting at the first visible one. A position with
        // no laid-out view yields null and is skipped.
        int firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
        int childCount = this.layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.mRecyclerView.getLayoutManager().findViewByPosition(firstVisiblePosition + i);
            // Dividers are painted only when the direction read at construction is 0,
            // left-to-right. Other directions keep their reserved gaps but draw nothing.
            if (child != null && this.layoutDirection == 0) {
                int position = firstVisiblePosition + i;
                BorderBean borderBean = this.mAdapter.getItem(position).getBorderBean();
                if (borderBean != null) {
                    if (borderBean.isThinMiddle()) {
                        drawDrawableThinMiddle(canvas, child);
                    } else if (borderBean.isMiddle()) {
                        drawDrawableMiddle(canvas, child);
                    }
                } else {
                    drawDrawableThinMiddle(canvas, child);
                }
            }
        }
    }
}
