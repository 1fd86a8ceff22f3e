/*
 * A row of player buttons that scrolls sideways; its expand button scrolls it to the buttons past
 * the edge and back, and shows only while the row is wider than the view.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ExpandableHorizontalScrollView extends HorizontalScrollView {
    private View mExpandButton;

    public ExpandableHorizontalScrollView(Context context) {
        super(context);
    }

    public ExpandableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpandButton(View button) {
        mExpandButton = button;
        if (button == null) return;
        button.setOnClickListener(v -> {
            View row = getChildAt(0);
            if (row == null) return;
            smoothScrollTo(getScrollX() > 0 ? 0 : row.getWidth() - getWidth(), 0);
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View row = getChildAt(0);
        if (mExpandButton != null) mExpandButton.setVisibility(row != null && row.getWidth() > getWidth() ? VISIBLE : GONE);
    }
}
