/*
 * Item decoration that gives a grid equal gaps of space between columns and at both outer edges,
 * plus space above the first row and below every row.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc : 等间隙分布
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Each column gives up a share of space on the left and takes it on the right, e.g. space
        // 12 and spanCount 3 give left/right of 12/4, 8/8 and 4/12, so every gap and each edge is
        // 12.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;

        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
