package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** A FamilyDialog's title part, as the dialog takes it: its title and the tip under it. */
public abstract class ITitleManager {
    final String title;
    final String tip;
    /** A custom title's view, inflated from its layout; the dialog shows it in place of the title. */
    protected View mContentView;

    ITitleManager(String title, String tip) {
        this.title = title;
        this.tip = tip;
    }

    protected ITitleManager(Context context, int layout) {
        this(null, null);
        mContentView = LayoutInflater.from(context).inflate(layout, null);
    }

    /** The title as a shortcut dialog shows it. */
    public View createTitleView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
