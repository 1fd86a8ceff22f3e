/*
 * Sets item offsets so a staggered grid gets even gaps between columns. The first column gets half
 * the gap on its right, every other column gets half on its left, and every column but the last
 * also half on its right. Every item also gets a full gap below it.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration
{
    public Context context;
    public float spacingDp;
    public int spanCount;
    
    public StaggeredDividerItemDecoration(Context context, float spacingDp, int spanCount) {
        this.context = context;
        this.spacingDp = spacingDp;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager. The span index is
        // the column the item landed in.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // The gap is converted from dp to pixels on each call. For example, 8 dp at a density of 2
        // gives 16 px, so each side of the gap gets 8 px.
        int dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());

        // The side touching the neighbouring column gets half the gap. Two adjacent items then add
        // up to one full gap between them.
        if (spanIndex % spanCount == 0) { // 第一列
            outRect.right = dividerSize/2;
        } else { // 其他列
            outRect.left = dividerSize/2;
            if (spanIndex % spanCount != spanCount - 1) {
                outRect.right = dividerSize/2;
            }
        }
        outRect.bottom = dividerSize; // 给每个item设置底部间距

    }
}
