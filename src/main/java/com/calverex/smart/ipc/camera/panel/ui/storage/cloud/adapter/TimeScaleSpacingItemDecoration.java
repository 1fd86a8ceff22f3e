/*
 * Adds spacing around the items of a horizontal or vertical RecyclerView so that the outer edges
 * get the full spacing and each gap between items also adds up to the full spacing.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TimeScaleSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean isHorizontal;

    public TimeScaleSpacingItemDecoration(int spacing, boolean isHorizontal) {
        this.spacing = spacing;
        this.isHorizontal = isHorizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (isHorizontal) {
            // With spacing 20 the first item gets 20 before it and 10 after it, middle items get
            // 10 on each side, and the last item gets 10 before it and 20 after it. Any two
            // neighbours are therefore 20 apart. A single item is both first and last, so it gets
            // 20 on each side.
            if (position == 0) {
                outRect.left = spacing;
                outRect.right = itemCount == 1 ? spacing : outRect.left / 2;
            } else if (position == itemCount - 1) {
                outRect.left = spacing - spacing / 2;
                outRect.right = spacing;
            } else {
                outRect.left = spacing - spacing / 2;
                outRect.right = spacing / 2;
            }
        } else {
            if (position == 0) {
                outRect.top = spacing;
                outRect.bottom = itemCount == 1 ? spacing : outRect.top / 2;
            } else if (position == itemCount - 1) {
                outRect.top = spacing - spacing / 2;
                outRect.bottom = spacing;
            } else {
                outRect.top = spacing - spacing / 2;
                outRect.bottom = spacing / 2;
            }
        }
    }
}
