/*
 * The UI kit's card that animates its press (the family scene rows): a CardView that shrinks a
 * little while pressed.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class AnimCardView extends CardView {
    public AnimCardView(Context context) {
        super(context);
    }

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.97f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
