/*
 * Adds a bottom divider under each list row whose adapter item has a BorderBean marked middle or
 * thin middle. getItemOffsets reserves space below the row equal to the chosen drawable's
 * intrinsic height. onDraw then paints that drawable into the reserved strip. Rows without a
 * BorderBean get no space and no divider, and drawing happens only when the layout direction is 0,
 * the left-to-right value.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.BorderBean;

import androidx.core.content.ContextCompat;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mMiddleDivider;
    private final Drawable mThinMiddleDivider;
    private final RecyclerView mRecyclerView;
    /**
     * Read once from the RecyclerView's layout manager in the constructor, so onDraw does not see
     * a later direction change.
     */
    private final int layoutDirection;
    private final MenuList2Adapter mAdapter;
    private final LinearLayoutManager layoutManager;
    /**
     * Left inset applied only to the thin divider; mMarginEnd is the matching right inset and
     * stays 0.
     */
    private int mMarginStart = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 15.0F);
    private int mMarginEnd = 0;


    /**
     * Expects layoutManager to be the manager attached to recyclerView, because onDraw takes
     * positions from it but looks up views through recyclerView's own manager.
     */
    public MenuItemDecoration(@NonNull RecyclerView recyclerView,
                              @NonNull LinearLayoutManager layoutManager,
                              @NonNull MenuList2Adapter adapter,
                              @DrawableRes int thinMiddleDrawableId,
                              @DrawableRes int middleDrawableId) {
        mRecyclerView=recyclerView;
        this.layoutManager=layoutManager;
        layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        mAdapter=adapter;

        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), thinMiddleDrawableId);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), middleDrawableId);
    }

    /**
     * Same wiring as the other constructor, but with fixed default drawables for the thin and full
     * dividers.
     */
    public MenuItemDecoration(@NonNull RecyclerView recyclerView,
                              @NonNull LinearLayoutManager layoutManager,
                              @NonNull MenuList2Adapter adapter) {
        mRecyclerView=recyclerView;
        this.layoutManager=layoutManager;
        layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        mAdapter=adapter;


        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(),
                com.calverex.smart.message.R.drawable.personal_recycler_menu_decoration);
    }

    private void drawDrawable(@NonNull Canvas c, @NonNull Drawable drawable) {
        drawable.draw(c);
    }

    /**
     * The full divider spans the child's whole width and starts just below its bottom margin, e.g.
     * a child ending at y=200 with a 4 px margin and a 2 px drawable gets top 204 and bottom 206.
     */
    private void drawDrawableMiddle(@NonNull Canvas c, @NonNull View childView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childView.getLayoutParams();
        Drawable divider = mMiddleDivider;
        int l = childView.getLeft();
        int t = childView.getBottom() + lp.bottomMargin;
        int r = childView.getRight();
        int b = childView.getBottom() + lp.bottomMargin;
        divider.setBounds(l, t, r, b + divider.getIntrinsicHeight());
        drawDrawable(c, divider);
    }

    private void drawDrawableThinMiddle(@NonNull Canvas c, @NonNull View childView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childView.getLayoutParams();
        Drawable divider = mThinMiddleDivider;
        // Unlike the full divider, the thin one is inset by mMarginStart on the left and
        // mMarginEnd on the right.
        int l = childView.getLeft() + mMarginStart;
        int t = childView.getBottom() + lp.bottomMargin;
        int r = childView.getRight() - mMarginEnd;
        int b = childView.getBottom() + lp.bottomMargin;
        divider.setBounds(l, t, r, b + divider.getIntrinsicHeight());
        drawDrawable(c, divider);
    }

    /**
     * Checks thin middle before middle, as onDraw does; when neither flag is set, outRect is left
     * as passed in rather than zeroed.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position=mRecyclerView.getChildAdapterPosition(view);
        if(position==RecyclerView.NO_POSITION){
            outRect.set(0, 0, 0, 0);
            return;
        }

        BorderBean bean=mAdapter.getItem(position).getBorderBean();
        if(bean==null){
            outRect.set(0, 0, 0, 0);
            return;
        }
        if(bean.isThinMiddle()){
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        } else if (bean.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        }
    }

    /**
     * Walks visible children by adapter position and skips positions with no laid-out view; it
     * checks thin middle first, as getItemOffsets does.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {

            int position = firstPosition + i;
            View view = mRecyclerView.getLayoutManager().findViewByPosition(position);
            boolean isLeft = layoutDirection == 0;

            if (view != null && isLeft ) {
                BorderBean bean=mAdapter.getItem(position).getBorderBean();
                if(bean==null){
                    continue;
                }
                if(bean.isThinMiddle()){
                    drawDrawableThinMiddle(c,view);
                } else if (bean.isMiddle()) {
                    drawDrawableMiddle(c,view);
                }
            }

        }
    }
}
