/*
 * Gives RecyclerViews a horizontal item gap and a shared item-animation setup.
 */
package com.calverex.stencil.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.sdk.ThingSdk;

import animator.ListItemAnimator;

public class RecyclerViewUtils {

    /**
     * Puts space pixels to the right of every item, including the last, and leaves the other sides
     * untouched, so it suits horizontal lists.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            rect.right = this.space;
        }
    }

    public static RecyclerView.ItemDecoration addSpaceItemDecorationForHorizontal(int dp) {
        // dp goes through ThingUtil.dip2px before it becomes the right offset.
        return new SpaceItemDecoration(ThingUtil.dip2px(ThingSdk.getApplication(), dp));
    }

    public static void initRecycler(RecyclerView recyclerView) {
        // A fixed size lets RecyclerView skip re-measuring itself when adapter content changes.
        // Use initRecyclerWithoutFixed when the list's own size depends on its items.
        recyclerView.setHasFixedSize(true);
        // getItemAnimator must be non-null here or this line throws. The four durations go to the
        // animator that is currently attached, before a new ListItemAnimator is installed.
        recyclerView.getItemAnimator().setAddDuration(300L);
        recyclerView.getItemAnimator().setRemoveDuration(300L);
        recyclerView.getItemAnimator().setMoveDuration(300L);
        recyclerView.getItemAnimator().setChangeDuration(300L);
        recyclerView.setItemAnimator(new ListItemAnimator());
    }

    public static void initRecyclerWithoutFixed(RecyclerView recyclerView) {
        // Same setup as initRecycler, minus the fixed-size flag.
        recyclerView.getItemAnimator().setAddDuration(300L);
        recyclerView.getItemAnimator().setRemoveDuration(300L);
        recyclerView.getItemAnimator().setMoveDuration(300L);
        recyclerView.getItemAnimator().setChangeDuration(300L);
        recyclerView.setItemAnimator(new ListItemAnimator());
    }
}
