/*
 * Stand-in for the popup library's title bar (XPopup, JitPack only, not served): a bar with a back
 * button at its start, whose click listener the screen sets.
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionBar extends LinearLayout {
    private final Button ibtnStart;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ibtnStart = new Button(context);
        ibtnStart.setText("Back");
        addView(ibtnStart);
    }

    public void setIbtnStartClickListener(View.OnClickListener listener) {
        ibtnStart.setOnClickListener(listener);
    }
}
