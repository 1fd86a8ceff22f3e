/*
 * Image view that draws its drawable into an offscreen bitmap and then paints that bitmap with a
 * shadow layer, so a soft shadow surrounds the image. The bitmap is rebuilt only when the drawable
 * changes or the content size changes, and it is reused on every other draw. Padding equal to the
 * shadow radius leaves room for the blur inside the view bounds.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws the drawable from a cached bitmap with a soft shadow around it.
 */
public class ShadowImageView extends AppCompatImageView {

    private static final float SHADOW_RADIUS_DP = 4f;
    private static final int SHADOW_COLOR = 0x99000000;

    private final Paint shadowPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private float shadowRadiusPx;
    private Bitmap cachedBitmap;
    /**
     * Set whenever the drawable may have changed, and onDraw rebuilds the bitmap while it is set.
     */
    private boolean bitmapDirty = true;

    public ShadowImageView(Context context) {
        super(context);
        init();
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        shadowRadiusPx = SHADOW_RADIUS_DP * density;
        shadowPaint.setShadowLayer(shadowRadiusPx, 0f, 0f, SHADOW_COLOR);
        // The shadow is drawn through a software layer, because hardware rendering does not
        // support shadow layers on bitmaps on every Android version.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // The radius is rounded up so the blur fits, e.g. at density 2.0 the radius is 8 px and
        // each side gets 8 px. This replaces any padding given in XML.
        int padding = (int) Math.ceil(shadowRadiusPx);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        bitmapDirty = true;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        bitmapDirty = true;
        super.setImageResource(resId);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Drawables that change or animate call this, so the cached frame is marked stale.
        bitmapDirty = true;
        super.invalidateDrawable(drawable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // The content size excludes padding, and nothing is drawn until layout gives it a positive
        // size.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // The cache is rebuilt when marked dirty, missing, or sized differently from the content
        // area, for example after a layout change.
        if (bitmapDirty || cachedBitmap == null
                || cachedBitmap.getWidth() != viewWidth
                || cachedBitmap.getHeight() != viewHeight) {
            recycleBitmap();
            cachedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas offscreen = new Canvas(cachedBitmap);
            // The drawable is stretched over the full content area, and the usual scaleType matrix
            // is not applied here.
            drawable.setBounds(0, 0, viewWidth, viewHeight);
            drawable.draw(offscreen);
            bitmapDirty = false;
        }

        // The bitmap is offset by the padding so the shadow spreads into the padded border.
        canvas.drawBitmap(cachedBitmap, getPaddingLeft(), getPaddingTop(), shadowPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap on detach. onDraw creates a new one if the view is drawn again, because
        // cachedBitmap is then null.
        recycleBitmap();
    }

    private void recycleBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
