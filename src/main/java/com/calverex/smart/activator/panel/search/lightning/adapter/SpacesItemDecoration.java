/*
 * Item decoration that puts space pixels on the left, right and bottom of every item, and on top
 * only for the item at position 0.
 */
package com.calverex.smart.activator.panel.search.lightning.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Only the first item gets a top gap, so two stacked items are separated by one bottom
        // spacing rather than two.
        if(parent.getChildPosition(view) == 0)
            outRect.top = space;
    }
}
