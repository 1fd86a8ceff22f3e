/* A horizontal list that comes to rest with a whole item at its start, as a gallery does. */
package com.calverex.smart.camera.uiview.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GallerySnapHelper extends LinearSnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Holds the x distance in [0] and the y distance in [1]. The y distance stays 0, so a
        // vertical list gets no snap movement.
        int[] distance = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            // Gives the distance from the item's decorated left edge to the padded start. For
            // example, an edge at 130 with 16 padding gives 114, and the list scrolls 114 right so
            // the edge lines up.
            distance[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return distance;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally() || layoutManager.getChildCount() == 0) {
            // A vertical or empty list falls back to LinearSnapHelper's centre-based choice.
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        // Picks the laid-out child whose start lies nearest the padded start by absolute distance,
        // so a child partly scrolled past the start can still win. Because the comparison is
        // strict, the first child in order is kept on a tie.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }
}
