/*
 * Draws a one-dp divider under each attached row of a RecyclerView, coloured from a theme
 * attribute and inset 32dp from the left and 16dp from the right.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * @description 设置分隔线样式
 */
public class AITagItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;

    public AITagItemDecoration(Context context) {
        paint = new Paint();
        paint.setColor(ThemeUtils.getTypedValueByAttribute(context, R.attr.camera_storage_ai_event_divider_line).data);
        paint.setStrokeWidth(1);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        //底部不画
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            float startX = view.getPaddingLeft() + DensityUtil.dip2px(32);
            float stopX = parent.getWidth() - view.getPaddingRight() - DensityUtil.dip2px(16);
            float stopY = view.getBottom() + DensityUtil.dip2px(1);
            // The rectangle runs from the child's bottom edge to one dp below it, and onDrawOver
            // paints it on top of the row content.
            c.drawRect(startX, view.getBottom(), stopX, stopY, paint);
        }
    }
}
