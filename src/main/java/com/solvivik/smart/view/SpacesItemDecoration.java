/*
 * Item decoration that spaces GridLayoutManager cells evenly; the constructor converts the dp
 * spacings to pixels once. getItemOffsets gives the first row (or first column) an extra leading
 * gap and every item a trailing gap. It also splits the cross-axis spacing by span index so outer
 * margins and inner gaps come out equal. It casts the layout manager and item params to the grid
 * types, so it works only with a GridLayoutManager.
 */
package com.solvivik.smart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.smart.utils.DpUtils;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int horizontalSpacing;
    public int verticalSpacing;

    /**
     * The arguments are in dp; the stored fields hold pixels.
     */
    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpacing = DpUtils.dp2px(horizontalSpace);
        this.verticalSpacing = DpUtils.dp2px(verticalSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取GridLayoutManager
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        // 获取GridLayoutManager.LayoutParams
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // 获取 position
        int position = parent.getChildAdapterPosition(view);
        // 获取总列数
        int spanCount = lm.getSpanCount();


        // 判断布局方向
        if (lm.getOrientation() == GridLayoutManager.VERTICAL) { // 纵向排列
            // 是否在第一行
            if (lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                // Only the first span group gets a top offset. Every item's bottom offset supplies
                // the gap below it, so rows are separated by one spacing, not two.
                outRect.top = verticalSpacing; // 第一行item的top = verticalSpacing
            }
            // 每个item的bottom=verticalSpacing，展示 verticalSpacing 的间隔
            outRect.bottom = verticalSpacing;
            // Items that span every column get the full spacing on both sides.
            if (params.getSpanSize() == spanCount) {
                // 占满
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                /*
                 * 按照实际场景计算列宽，
                 * 主要算清楚 两个问题：
                 *   1.最终剩余宽度可以均分给所有列；
                 *   2.相邻列间距与最前、最后列间距关系；
                 * */
                float paddingStart = horizontalSpacing;

                // The left offset shrinks and the right offset grows with span index, so adjacent
                // gaps add up to one spacing. Example: 3 spans, spacing 30. Index 0 gets left 30
                // and right 10, index 1 gets 20 and 20, index 2 gets 10 and 30. The gaps between
                // columns are 10+20 = 30, and both outer edges are 30.
                outRect.left = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * paddingStart);
                outRect.right = (int) (paddingStart * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {// 横向排列
            // 是否在第一列
            if (lm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.left = horizontalSpacing; // 第一列item的left = horizontalSpacing
            }
            // 每个item的right=horizontalSpacing，展示 horizontalSpacing 的间隔
            outRect.right = horizontalSpacing;
            if (params.getSpanSize() == spanCount) {
                // 占满
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                /*
                 * 按照实际场景计算行高，
                 * 主要算清楚 两个问题：
                 *   1.最终剩余高度可以均分给所有行；
                 *   2.相邻行间距与最前、最后行间距关系；
                 * */
                float paddingStart = verticalSpacing;

                // Same formula as the column case, using verticalSpacing. Example: 2 spans,
                // spacing 20. Index 0 gets top 20 and bottom 10, index 1 gets top 10 and bottom
                // 20, so the inner gap is 10+10 = 20.
                outRect.top = (int) ((float) (spanCount - params.getSpanIndex()) / spanCount * paddingStart);
                outRect.bottom = (int) (paddingStart * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }
}
