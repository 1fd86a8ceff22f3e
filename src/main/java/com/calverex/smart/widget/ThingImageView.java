/*
 * The UI kit's image view: an AppCompatImageView whose image can be set together with a tint
 * colour. The theme id names the theme its colours follow; the app has one theme. Its corners can be
 * rounded (each its own radius, in pixels) or the image cut to a circle (DisplayType.CIRCLE).
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

public class ThingImageView extends AppCompatImageView {

    /** How the image is cut: as it is (with the corner radii) or to a circle. */
    public enum DisplayType {
        NORMAL,
        CIRCLE
    }

    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();
    private float[] mRadii;
    private DisplayType mDisplayType = DisplayType.NORMAL;

    public ThingImageView(Context context) {
        super(context);
    }

    public ThingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThingImageView(Context context, AttributeSet attrs, int defStyleAttr, String themeId) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageResource(@DrawableRes int resId, @ColorInt int tintColor) {
        setImageResource(resId);
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintColor));
    }

    public void setImageDrawable(Drawable drawable, @ColorInt int tintColor) {
        setImageDrawable(drawable);
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintColor));
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    public void setCornerRadius(int radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setDisplayType(DisplayType type) {
        mDisplayType = type == null ? DisplayType.NORMAL : type;
        invalidate();
    }

    public DisplayType getDisplayType() {
        return mDisplayType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDisplayType == DisplayType.CIRCLE || mRadii != null) {
            mClip.reset();
            mBounds.set(0, 0, getWidth(), getHeight());
            if (mDisplayType == DisplayType.CIRCLE) {
                mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                mClip.addRoundRect(mBounds, mRadii, Path.Direction.CW);
            }
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
