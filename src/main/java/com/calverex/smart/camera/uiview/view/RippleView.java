/*
 * The talking mark of the full-screen talk button: a translucent round mark over the button.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * onDraw fills a circle with the paint set up in the constructor. The circle is centred on the
 * view, and its radius is half the smaller side, so on a 100×60 view it is 60 across.
 */
public class RippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x66 out of 0xFF makes the white about 40% opaque.
        paint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
