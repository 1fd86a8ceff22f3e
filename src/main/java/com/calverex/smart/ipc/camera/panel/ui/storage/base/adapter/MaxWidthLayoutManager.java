/*
 * A linear list that takes no more width than the most given (the cloud events' AI tag icons: a
 * short row of them, scrolled when there are more).
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

public class MaxWidthLayoutManager extends LinearLayoutManager {
    private final int maxWidth;

    public MaxWidthLayoutManager(Context context, int orientation, boolean reverseLayout, int maxWidth) {
        super(context, orientation, reverseLayout);
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(maxWidth > 0 ? Math.min(widthSize, maxWidth) : widthSize, heightSize);
    }
}
