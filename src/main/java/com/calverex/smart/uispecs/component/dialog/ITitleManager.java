package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A FamilyDialog's title part, as the dialog takes it: its title and the tip under it. */
public abstract class ITitleManager {
    final String title;
    final String tip;

    ITitleManager(String title, String tip) {
        this.title = title;
        this.tip = tip;
    }

    /** The title as a shortcut dialog shows it. */
    public View createTitleView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
