/*
 * An item of a swipe menu: its background (a drawable or a colour), text, text colour and size.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;

public class SwipeMenuItem {
    private final Context context;
    private int background;
    private int backgroundColor;
    private String text;
    private int textColor;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        background = resId;
        return this;
    }

    /** The item's background as a colour (the menu's own, not a drawable). */
    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        text = context.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getText() {
        return text;
    }
}
