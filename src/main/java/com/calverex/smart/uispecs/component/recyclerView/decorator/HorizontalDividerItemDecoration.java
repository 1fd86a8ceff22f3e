/*
 * The UI kit's list divider: a line of a colour and height under each row but the last.
 */
package com.calverex.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The decoration is built only through Builder, which fixes its colour and height; later changes
 * to the builder do not reach a decoration already built.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the last one included, gets size pixels of space below it; onDraw leaves the
        // last row's gap unpainted, so the list's own background shows there.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only rows attached to the list at the moment are visited, so only on-screen rows get a
        // line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The row's adapter position is compared with the last index; with 5 items, the row at
            // position 4 is skipped.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // The line fills the reserved gap, spanning the row's width; with a bottom of 100 and
            // a size of 2 it covers 100 to 102.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0, which Android reads as a transparent ARGB colour, unless color() is called.
         */
        private int color;
        /**
         * One pixel unless sizeResId() sets it.
         */
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            // The dimension is resolved to whole pixels at once, through the builder's context; a
            // later call replaces it.
            size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
