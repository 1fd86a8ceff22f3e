/*
 * Spaces the items of a RecyclerView. With a fixed item width it centres each item on the screen.
 * Otherwise it indents the first item and adds a gap after every item.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.dimencompat.R;

public class CameraLockItemDecoration extends RecyclerView.ItemDecoration {

    private int itemBeginSpace;
    private int itemSpace;
    private int itemWidth;

    public CameraLockItemDecoration(Context context) {
        // A width of 0 selects the spacing mode in getItemOffsets.
        this(context,0);
    }

    public CameraLockItemDecoration(Context context,int width) {
        itemBeginSpace = context.getResources().getDimensionPixelSize(R.dimen.thing_dp_61);
        itemSpace = context.getResources().getDimensionPixelSize(R.dimen.thing_dp_24);
        itemWidth = width;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (itemWidth != 0) {
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Centres against the screen width, not the RecyclerView's width; for example, a
            // 1080-pixel screen and an itemWidth of 400 give a left offset of 340.
            outRect.left = (width - itemWidth) / 2;
            return;
        }

        // Only the first adapter position gets the leading space. Every item, including the last,
        // gets itemSpace on its right.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = itemBeginSpace;
        }

        outRect.right = itemSpace;
    }
}
