/*
 * The UI kit's image view: an AppCompatImageView whose image can be set together with a tint
 * colour. The theme id names the theme its colours follow; the app has one theme.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

public class ThingImageView extends AppCompatImageView {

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
}
