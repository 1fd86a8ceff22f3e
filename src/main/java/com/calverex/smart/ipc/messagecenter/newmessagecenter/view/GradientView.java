/*
 * Paints a horizontal fade of one base color across the whole view. The color is strongest at the
 * right edge and thins to a tenth of its alpha at the left. The base color comes from the current
 * camera theme or from updateBaseColor. Each color change marks the shader stale and rebuilds it
 * at once if the view has a size; otherwise onSizeChanged or the next onDraw builds it. Visibility
 * is kept both as a flag that gates drawing and as the View's own visibility.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * @description 渐变背景视图，支持主题切换、显示状态控制
 */
public class GradientView extends View {

    private Paint paint;
    private LinearGradient gradient;
    private int baseColor;
    private boolean isVisible = true;
    /**
     * Set whenever baseColor changes and cleared only by createGradient, so a color set before
     * layout is picked up by onDraw once the view is measured.
     */
    private boolean needsGradientUpdate = true;

    public GradientView(Context context) {
        super(context);
        init();
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * @description 调整颜色透明度
     * @param color 原始颜色
     * @param alpha 透明度比例，取值范围 0-1
     * @return 调整透明度后的颜色值
     */
    private int adjustAlpha(int color, float alpha) {
        // Scales the existing alpha rather than replacing it: an opaque color (alpha 255) at 0.1
        // gives round(25.5) = 26, with RGB unchanged.
        int alphaValue = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaValue, red, green, blue);
    }

    /**
     * @description 创建渐变效果
     */
    private void createGradient(int width, int height) {
        // With a zero width or height nothing is built and the stale flag stays set, so any
        // previous shader keeps being used.
        if (width > 0 && height > 0) {
            int startColor = baseColor;
            int endColor = adjustAlpha(baseColor, 0.1f);
            // Runs from x = width to x = 0, so the full-strength start color sits on the right
            // edge and the faded one on the left.
            gradient = new LinearGradient(
                width, 0, 0, 0,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.CLAMP
            );
            paint.setShader(gradient);
            needsGradientUpdate = false;
        }
    }

    private void init() {
        // The paint must exist before updateColorsForTheme, because that call can reach
        // createGradient, which sets the shader on this paint.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updateColorsForTheme();
    }

    public boolean isGradientVisible() {
        return isVisible;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (needsGradientUpdate && getWidth() > 0 && getHeight() > 0) {
            createGradient(getWidth(), getHeight());
        }
        
        if (isVisible && gradient != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createGradient(w, h);
    }

    /**
     * @description 设置渐变是否显示
     * @param visible 是否显示
     */
    public void setGradientVisible(boolean visible) {
        if (this.isVisible != visible) {
            this.isVisible = visible;
            // GONE also removes the view from layout, so hiding the gradient frees its space
            // instead of only skipping the draw.
            setVisibility(visible ? View.VISIBLE : View.GONE);
            invalidate();
        }
    }

    /**
     * @description 更新基础颜色并重新创建渐变
     * @param color 基础颜色值
     */
    public void updateBaseColor(int color) {
        this.baseColor = color;
        needsGradientUpdate = true;
        if (getWidth() > 0 && getHeight() > 0) {
            createGradient(getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * @description 根据当前主题更新颜色
     */
    public void updateColorsForTheme() {
        if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            this.baseColor = Color.parseColor("#FFFFFF");
        } else {
            this.baseColor = Color.parseColor("#1A1A1A");
        }
        needsGradientUpdate = true;
        if (getWidth() > 0 && getHeight() > 0) {
            createGradient(getWidth(), getHeight());
        }
        invalidate();
    }
}
