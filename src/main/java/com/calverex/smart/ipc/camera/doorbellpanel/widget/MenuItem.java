/*
 * A round button of the doorbell call pages: its icon fills the item, a drawable or a drawable
 * resource; resize gives the icon the item's new size when the page changes the item's bounds.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MenuItem extends FrameLayout {
    private final ImageView icon;

    public MenuItem(Context context) {
        this(context, null);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    public void resize(int size) {
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.width = size;
        params.height = size;
        icon.setLayoutParams(params);
    }
}
