/*
 * PopupWindow that remembers where it was shown, can reposition itself after its content is laid
 * out, and fades the host window's alpha back on dismiss. showAtLocation records the anchor view
 * and coordinates, then registers a one-shot global layout listener. That listener stores the
 * content's real size and, unless layoutPending is set, moves the window through updatePosition,
 * using computeX and computeY with the two mode fields. dismiss runs the 360 ms alpha fade and
 * removes the listener.
 */
package com.solvivik.smart.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

public class SmartPopupWindow extends PopupWindow {

    public Context context;

    /**
     * Both start as WRAP_CONTENT and become the content's pixel size on the first global layout
     * after showing. The touch listener also reads them to decide whether a tap is inside the
     * popup.
     */
    public int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Dim level for the host window. At 1.0 or above, dismiss skips the fade-back animation.
     */
    public float alpha = 1.0f;

    public View anchorView;
    public int anchorX;
    public int anchorY;

    public SmartPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * showAtLocation sets this to false. While it is true, the layout listener only records the
     * size and unregisters, without repositioning.
     */
    public boolean layoutPending = true;

    public static class Builder {

    }

    // 垂直、水平方向的摆放模式，取值含义见 computeY / computeX
    public int verticalMode = 2;
    public int horizontalMode = 1;

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        layoutPending = false;
        anchorView = parent;
        anchorX = x;
        anchorY = y;
        // The listener is registered before super.showAtLocation, so it is already attached when
        // the content's first layout pass runs.
        registerLayoutListener(getContentView());
        super.showAtLocation(parent, gravity, x, y);
    }


    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            popupWidth = getContentView().getWidth();
            popupHeight = getContentView().getHeight();
            // Both branches remove the listener, so it fires at most once per show.
            if (layoutPending) {
                removeLayoutListener();
                return;
            }
            updatePosition(popupWidth, popupHeight, anchorView, verticalMode, horizontalMode, anchorX, anchorY);
            removeLayoutListener();
        }
    };

    public final void registerLayoutListener(View contentView) {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void dismiss() {
        //添加自己的渐隐渐变动画
        super.dismiss();
        animateWindowAlpha();
        removeLayoutListener();
    }

    // 按水平模式计算弹窗的 x 坐标
    public final int computeX(View anchorView, int mode, int popupWidth, int x) {
        switch (mode) {
            case 0:
                // Mode 0 centers the popup on the anchor: x 100, anchor width 80 and popup width
                // 200 give 100+40-100 = 40. Mode 1 puts the right edge at x, mode 2 puts the left
                // edge at the anchor's right side, and mode 4 aligns the right edges. Any other
                // mode returns x.
                return x + anchorView.getWidth() / 2 - popupWidth / 2;
            case 1:
                return x - popupWidth;
            case 2:
                return x + anchorView.getWidth();
            case 4:
                return x - (popupWidth - anchorView.getWidth());
            default:
                return x;
        }
    }

    // 按垂直模式计算弹窗的 y 坐标
    public final int computeY(View anchorView, int mode, int popupHeight, int y) {
        switch (mode) {
            case 0:
                // Mode 0 centers the popup vertically on a point half an anchor height above y.
                // Mode 1 puts its bottom an anchor height above y: y 500, anchor 60 and popup 200
                // give 500-260 = 240. Mode 3 shifts up by the anchor height, and mode 4 puts the
                // bottom at y. Other modes, including the default 2, keep y.
                return y - (anchorView.getHeight() / 2 + popupHeight / 2);
            case 1:
                return y - (popupHeight + anchorView.getHeight());
            case 3:
                return y - anchorView.getHeight();
            case 4:
                return y - popupHeight;
            default:
                return y;
        }
    }

    public final void updatePosition(int popupWidth, int popupHeight, @NonNull View anchorView, int verticalMode, int horizontalMode, int anchorX, int anchorY) {
        int x = computeX(anchorView, horizontalMode, popupWidth, anchorX);
        int y = computeY(anchorView, verticalMode, popupHeight, anchorY);
        // Passes the computed window coordinates and the measured size to PopupWindow.update.
        update(x, y, popupWidth, popupHeight);
    }

    public final void removeLayoutListener() {
        // 移除监听器
        if (getContentView() != null) {
            // removeOnGlobalLayoutListener exists from API 16. Older releases only offer
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }

        }
    }


    public final void setWindowAlpha(float alpha) {
        if (context == null){
            return;
        }
        // Only an Activity context has a window to dim; for any other context the call does
        // nothing.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha; // 设置透明度 (0.0f 完全透明, 1.0f 不透明)
            window.setAttributes(layoutParams); // 应用透明度设置
        }
    }

    public final void animateWindowAlpha() {
        // 设置透明度变化动画
        if (alpha >= 1.0f){
            return;
        }
        // Animates from the current alpha up to fully opaque and pushes each frame's value into
        // the host window. For example, alpha 0.5 rises to 1.0 over 360 ms.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alpha, 1.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
               float alpha = (float) animator.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        alphaAnimator.setDuration(360);
        alphaAnimator.start();
    }
}
