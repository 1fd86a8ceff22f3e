/*
 * The UI kit's on/off switch; setCheckedNoEvent shows a state without telling the listener (a
 * list row showing its item's state); its back is the switch's track (a drawable or a colour list).
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /** As setCheckedNoEvent, with the thumb put in place at once (no sliding). */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
        jumpDrawablesToCurrentState();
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
