/*
 * Builds a plain platform dialog whose body is a vertical stack: the title view when one is given,
 * then the content at a fixed height of 240 dp, turned into pixels by the screen density (a
 * density of 2.0 gives 480 px). The window spans the screen's width, wraps its height, and sits at
 * the bottom or centre as fromBottom chooses.
 */
package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The shortcut dialog: its title over its content, at the foot of the screen or in its middle.
 */
public class ShortcutDialog extends Dialog {
    public ShortcutDialog(Context context, View title, View content, boolean fromBottom) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null) root.addView(title);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * context.getResources().getDisplayMetrics().density)));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(fromBottom ? Gravity.BOTTOM : Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
