/*
 * The UI kit's on/off switch; its back is the switch's track (a drawable or a colour list).
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getBackDrawable() {
        return getTrackDrawable();
    }

    public void setBackDrawable(Drawable drawable) {
        setTrackDrawable(drawable);
    }

    public ColorStateList getBackColor() {
        return getTrackTintList();
    }

    public void setBackColor(ColorStateList color) {
        setTrackTintList(color);
    }
}
