/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a vertical list whose rows are divided
 * by a line in the popup's theme (light lines on the dark theme).
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {
    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setupDivider(Boolean isDark) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(isDark ? Color.DKGRAY : Color.LTGRAY);
        line.setSize(1, 1);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(line);
        while (getItemDecorationCount() > 0) removeItemDecorationAt(0);
        addItemDecoration(divider);
    }
}
