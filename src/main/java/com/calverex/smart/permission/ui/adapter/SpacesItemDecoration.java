/*
 * Adds a bottom gap to every list item and a right gap to items at even layout positions.
 */
package com.calverex.smart.permission.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int mSpaceRow;
    public SpacesItemDecoration(int space, int spaceRow) {
        mSpace = space;
        mSpaceRow = spaceRow;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpaceRow;
        // Positions 0, 2 and 4 get right = mSpace, while odd positions keep whatever left and
        // right outRect already held.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
            outRect.right = mSpace;
        }
    }
}
