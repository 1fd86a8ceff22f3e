/*
 * A base for title bar helpers that wrap an already inflated view. The constructor stores the root
 * and immediately calls the subclass's bindView, so subclasses find their child views there. The
 * abstract setters then change icons, texts, colors and visibility, and a ToolBarListener can be
 * attached for clicks.
 */
package com.solvivik.smart.view;

import android.view.View;

import com.solvivik.smart.listener.ToolBarListener;

public abstract class BaseTitleBarWidget {
    public View rootView;
    public ToolBarListener listener;

    public BaseTitleBarWidget(View rootView) {
        this.rootView = rootView;
        // bindView is called from inside this constructor, so a subclass sees rootView already
        // set, but its own field initializers have not run yet and would overwrite anything
        // bindView stored in those fields.
        bindView(rootView);
    }

    public void setListener(ToolBarListener listener) {
        this.listener = listener;
    }

    public abstract void bindView(View rootView);

    public abstract void setBackIcon(int resId);

    public abstract void setRightIcon(int resId);

    public abstract void setRightVisible(boolean visible);

    public abstract void setLeftVisible(boolean visible);

    public abstract void setTitleTextColor(int color);

    public abstract void setTitle(String title);

    public abstract void setTitleResId(int resId);

    public abstract void setTitleVisible(boolean visible);

    public abstract void setRightText(String text);

    public abstract void setRightTextResId(int resId);

    public abstract void setLeftIcon(int resId);

    public abstract void setBackEnabled(boolean b);

    public void setToolbarBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setRightTextColor(int color) {
        android.widget.TextView right = rootView.findViewById(com.solvivik.tuya.R.id.tvRight);
        if (right != null) right.setTextColor(color);
    }
}
