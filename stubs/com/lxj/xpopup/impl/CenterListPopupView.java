/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a dialog listing texts under a title;
 * a tap on one hands on its position and text.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    public CharSequence title;
    public String[] data;
    public OnSelectListener selectListener;

    public CenterListPopupView(Context context) {
        super(context);
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        box.addView(titleView);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                if (popupInfo.autoDismiss) dismiss();
            });
            box.addView(item);
        }
        addView(box);
    }
}
