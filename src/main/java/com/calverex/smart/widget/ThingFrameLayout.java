/*
 * Draws a rounded, optionally bordered frame over its children. The corner radius, border width
 * and colours are stored through the chained setters, which invalidate the view, and dispatchDraw
 * reads them after the children are drawn. Corners are hidden in two ways at once: the view's
 * outline is clipped to a rounded rect, and the corners are painted over with the background
 * colour. Every step of the drawing shares and reconfigures the one paint object.
 */
package com.calverex.smart.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.widget.api.IUIConfig;

class ThingFrameLayout extends RelativeLayout implements IUIConfig {

    public ThingFrameLayout(Context context) {
        this(context, null);
    }

    public ThingFrameLayout(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    public ThingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reused on every draw: the rect is inset by half the border width, and the paint is switched
     * between fill-with-cut-out mode and stroke mode.
     */
    private RectF mBorderRect;
    private Paint mClipPaint;

    private int cornerRadius, backgroundColor, borderWidth, borderColor;
    /**
     * DST_OUT removes the destination wherever the source is drawn, so drawing a rounded rect
     * through this paint erases its inside.
     */
    private PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private int iRadiusMargin = 0;

    private void init() {
        mBorderRect = new RectF();

        mClipPaint = new Paint();
        mClipPaint.setAntiAlias(true);
        mClipPaint.setStyle(Paint.Style.STROKE);
        // Extra pixels added to the outline radius in setCornerRadius.
        iRadiusMargin = getResources().getDimensionPixelOffset(R.dimen.tytips_default_radius_margin);
    }



    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the corner mask and the border end up on top of them.
        super.dispatchDraw(canvas);
        // This runs before the early return below, so the paint always holds the current border
        // colour and width.
        mClipPaint.setColor(borderColor);
        mClipPaint.setStrokeWidth(borderWidth);

        boolean useCorner = cornerRadius > 0;
        // A border needs both a positive width and a non-zero colour, so a fully transparent
        // colour of 0 turns the border off.
        boolean drawBorder = borderWidth > 0 && borderColor != 0;

        if (!useCorner && !drawBorder) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        canvas.save();
        // This cancels any scroll offset, so the mask and border stay fixed to the view's edges
        // rather than moving with scrolled content.
        canvas.translate(getScrollX(), getScrollY());

        // A stroke is centred on its path, so an inset of half its width keeps it fully inside the
        // canvas. For example, a 200 px wide canvas with a 4 px border gives a rect from 2 to 198.
        float halfLineWidth = borderWidth / 2f;
        mBorderRect.set(
                halfLineWidth,
                halfLineWidth,
                width - halfLineWidth,
                height - halfLineWidth
        );

        if (useCorner) {
            // The offscreen layer lets DST_OUT erase only the colour filled here and not the
            // children already drawn. When the layer is restored, only the four corner areas
            // outside the rounded rect remain, in the background colour.
            int saveLayer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            // fill the layer with the background colour
            canvas.drawColor(backgroundColor);
            // cut out the rounded rect, leaving only the corner areas
            mClipPaint.setColor(backgroundColor);
            mClipPaint.setStyle(Paint.Style.FILL);
            mClipPaint.setXfermode(mode);
            canvas.drawRoundRect(mBorderRect, cornerRadius, cornerRadius, mClipPaint);
            canvas.restoreToCount(saveLayer);
        }

        if (drawBorder) {
            mClipPaint.setColor(borderColor);
            // The xfermode and style are reset here because the corner branch left the paint in
            // cut-out fill mode.
            mClipPaint.setXfermode(null);
            mClipPaint.setStrokeWidth(borderWidth);
            mClipPaint.setStyle(Paint.Style.STROKE);
            if (cornerRadius <= 0) { // 如果直角，直接绘制矩形
                canvas.drawRect(mBorderRect, mClipPaint);
            } else {
                canvas.drawRoundRect(mBorderRect, cornerRadius, cornerRadius, mClipPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // This only stores the colour used to paint the corners; it does not call super and does
        // not invalidate, so the view's own background is left unchanged and the new colour
        // appears on the next redraw.
        backgroundColor = color;
    }

    @Override
    public ThingFrameLayout setBorderColor(int color) {
        borderColor = color;
        invalidate();
        return this;
    }

    @Override
    public ThingFrameLayout setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
        return this;
    }

    @Override
    public ThingFrameLayout setCornerRadius(int radius) {
        cornerRadius = radius;
        // isUseCorner always returns true, so the outline provider is always installed.
        if(isUseCorner()){
            setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Before layout the size is 0, and no outline is set.
                    if (width == 0 || height == 0) {
                        return;
                    }
                    float startRadius = radius;
                    float min = Math.min(width, height);
                    // The radius is capped at half the shorter side. For width 100, height 60 and
                    // radius 40: 80 > 60, so the radius becomes 30 before iRadiusMargin is added.
                    if (startRadius * 2 > min) {
                        startRadius = min / 2;
                    }
                    int end = Math.max(1, height);
                    int start = view.getPaddingLeft();
                    int top = view.getPaddingTop();
                    // Padding shrinks the outline on each side, but right and bottom are kept at
                    // least 1 px past left and top so the rect never goes empty.
                    int right = Math.max(start + 1, width - view.getPaddingRight());
                    int bottom = Math.max(top + 1, end - view.getPaddingBottom());
                    outline.setRoundRect(start, top, right, bottom, startRadius + iRadiusMargin);
                }
            });
            // Clipping to the outline is turned on only for a positive radius; a radius of 0 or
            // less leaves the provider in place without clipping.
            setClipToOutline(radius > 0);
        }
        invalidate();
        return this;
    }

    public static boolean isUseCorner() {
        return true;
    }

}
