/*
 * Computes per-item offsets for a grid of mSpanCount columns so that the gaps between neighbouring
 * columns are equal. With edge spacing, every row also gets a bottom gap and the first row gets a
 * top gap. Without it, rows after the first get a top gap and the last item gets an extra footer
 * gap below it.
 */
package com.calverex.smart.gallery.fragment.decoration;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 每一个item的间距
     */
    private int mSpacing;
    /**
     * 每一行的item数量
     */
    private int mSpanCount;

    /**
     * 边缘是否有间隔 true:有  false:无
     */
    private boolean mIncludeEdge;

    private Paint mPaint;
    /**
     * Extra bottom space added only to the last item, and only when edge spacing is off.
     */
    private int mFooterSpacing;

    public GalleryItemDecoration(int spanCount, int spacing,int footerSpacing, boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
        this.mFooterSpacing=footerSpacing;
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count =  parent.getAdapter().getItemCount();
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Each column's left and right shares add up so every gap equals mSpacing; for
            // example, span 3 and spacing 30 give left/right of 30/10, 20/20 and 10/30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Outer edges get no space; for example, span 3 and spacing 30 give left/right of
            // 0/20, 10/10 and 20/0, so each inner gap is still 30.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;

            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
            // Integer division can shift the shares by one pixel when mSpacing is not a multiple
            // of mSpanCount.
            if (position == count - 1) {
                outRect.bottom = mSpacing + mFooterSpacing;
            }else {
                outRect.bottom = 0;
            }



        }
    }

}
