/*
 * A text with one compound picture of a given size: position 0 left, 1 top, 2 right, 3 bottom.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * position must be 0 to 3, or the array write throws ArrayIndexOutOfBoundsException. The other
     * three sides are set to null, so any picture set there before is removed, and a null drawable
     * clears every side. Bounds are set first because setCompoundDrawables draws with the bounds
     * as given, not the drawable's intrinsic size.
     */
    public void setDrawable(int position, Drawable drawable, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        Drawable[] drawables = new Drawable[4];
        drawables[position] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
