/*
 * Static helpers that put images into ImageView widgets through Glide, with an option for circle
 * cropping and a placeholder. setRoundedBackground bypasses Glide: it draws a given drawable into
 * a bitmap and shows it as a centred drawable with rounded corners. Both paths clear any pending
 * Glide request on the view before setting the image themselves, so a late load cannot overwrite
 * it.
 */
package com.calverex.smart.sharedevice.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class ShareDeviceImageLoader {

    private ShareDeviceImageLoader() {
    }

    /**
     * Copies the drawable into a bitmap at a fixed size, because RoundedBitmapDrawable works only
     * on bitmaps.
     */
    private static RoundedBitmapDrawable createRoundedDrawable(ImageView sharedIv, Drawable sharedDr, int defaultRadiusDp) {
        int sharedWidth = sharedDr.getIntrinsicWidth();
        int sharedHeight = sharedDr.getIntrinsicHeight();
        // Drawables without an intrinsic size use the view's layout size. Width falls back to 1
        // pixel, and height falls back to the width. For example, layout width 48 with
        // WRAP_CONTENT height (-2) gives a 48 by 48 bitmap.
        if (sharedWidth <= 0 || sharedHeight <= 0) {
            sharedWidth = sharedIv.getLayoutParams() != null && sharedIv.getLayoutParams().width > 0
                    ? sharedIv.getLayoutParams().width
                    : 1;
            sharedHeight = sharedIv.getLayoutParams() != null && sharedIv.getLayoutParams().height > 0
                    ? sharedIv.getLayoutParams().height
                    : sharedWidth;
        }
        Bitmap sharedBitmap = Bitmap.createBitmap(sharedWidth, sharedHeight, Bitmap.Config.ARGB_8888);
        Canvas sharedCanvas = new Canvas(sharedBitmap);
        // mutate is called so that setting bounds here does not change drawables that share the
        // same constant state.
        Drawable drawable = sharedDr.mutate();
        drawable.setBounds(0, 0, sharedWidth, sharedHeight);
        drawable.draw(sharedCanvas);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(sharedIv.getResources(), sharedBitmap);
        // Converts dp to pixels. For example, 8 dp at density 2.75 gives a 22-pixel radius.
        float sharedRadius = defaultRadiusDp * sharedIv.getResources().getDisplayMetrics().density;
        Paint paint = roundedBitmapDrawable.getPaint();
        if (roundedBitmapDrawable.getCornerRadius() != sharedRadius) {
            // A radius of 0.05 pixels or less draws with no shader, which gives square corners.
            roundedBitmapDrawable.setCornerRadius(sharedRadius);
        }
        paint.setAntiAlias(true);
        roundedBitmapDrawable.invalidateSelf();
        if (roundedBitmapDrawable.getGravity() != Gravity.CENTER) {
            // The drawable works out the centred bounds again on its next draw.
            roundedBitmapDrawable.setGravity(Gravity.CENTER);
        }
        return roundedBitmapDrawable;
    }

    public static void load(@NonNull ImageView into, @Nullable Object model) {
        load(into, model, 0, false);
    }

    public static void load(@NonNull ImageView into, @Nullable Object model, @DrawableRes int placeholder) {
        load(into, model, placeholder, false);
    }

    public static void loadCircle(@NonNull ImageView into, @Nullable Object model,
                                  @DrawableRes int placeholder) {
        load(into, model, placeholder, true);
    }

    public static void setRoundedBackground(@NonNull ImageView imageView, @Nullable Drawable drawable,
                                            int radiusDp) {
        // Cancels any Glide load still pending on this view before the drawable is set.
        Glide.with(imageView).clear(imageView);
        imageView.setBackground(null);
        if (drawable == null) {
            imageView.setImageDrawable(null);
            return;
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(createRoundedDrawable(imageView, drawable, radiusDp));
    }

    private static void load(@NonNull ImageView into, @Nullable Object model,
                             @DrawableRes int placeholder, boolean circle) {
        // A placeholder of 0 means there is none. With no model and no placeholder, the view is
        // cleared instead of starting a request.
        if (model == null && placeholder == 0) {
            Glide.with(into).clear(into);
            into.setImageDrawable(null);
            return;
        }

        RequestOptions options = new RequestOptions();
        if (circle) {
            options = options.circleCrop();
        }
        // The same resource is used while the image loads and when the load fails.
        if (placeholder != 0) {
            options = options.placeholder(placeholder)
                    .error(placeholder);
        }
        Glide.with(into).load(model).apply(options).into(into);
    }
}
