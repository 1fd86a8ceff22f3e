/*
 * Draws a horizontal divider drawable under each visible row of a RecyclerView, spanning the
 * parent's width inside its padding. The divider is skipped under the row bound to the adapter's
 * last item.
 */
package com.calverex.smart.gallery.fragment.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set once in a constructor: either the theme's list divider or a drawable loaded by resource
     * id.
     */
    private Drawable mDivider;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public AlbumItemDecoration(Context context) {
        // Reads the theme's android.R.attr.listDivider, index 0 of ATTRS, and recycles the
        // TypedArray straight away because it must not be held.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public AlbumItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);


            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            // Only the last adapter position is excluded, so a partly scrolled list still shows
            // dividers between all of its other visible rows.
            if (adapterPosition != parent.getAdapter().getItemCount() - 1) {
                mDivider.draw(c);
            }

        }
    }
}
