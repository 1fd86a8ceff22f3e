/*
 * Base class for full-window dialogs that slide in from the bottom. The constructor runs init,
 * which removes the title, calls the subclass's onCreate, and then makes the window fill the
 * screen with bottom gravity, an animation style and a transparent background. On a pad,
 * setContentView inflates the layout and wraps it in SimpleWrapper, and constrainHeightOnPad
 * decides whether the wrapper keeps the given height or uses WRAP_CONTENT.
 */
package com.calverex.smart.device.net.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.uispecs.R;
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper;
import com.calverex.stencil.utils.PadUtil;

public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.Uispecs_PopupWindow_Dialog);
        // init runs inside the constructor, so subclass fields are not yet initialised when
        // onCreate is called.
        init();
    }

    public void init() {
        Window window = getWindow();
        // requestFeature has to come before any content is set. That is why it runs ahead of
        // onCreate, which may call setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        // Removing the decor view's padding lets the MATCH_PARENT size cover the whole screen,
        // edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = com.calverex.smart.device.net.ui.R.style.BottomInAndOutStyle;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setContentView(int layoutResId) {
        // On a pad, the layout is inflated with no parent, handed to the wrapper and then set
        // through the View overload. That overload does not re-enter this method.
        if (PadUtil.isPad()) {
            LayoutInflater inflater = getLayoutInflater();

            //inflate view by inflater
            View view = inflater.inflate(layoutResId, null);
            View modifyView = new SimpleWrapper(constrainHeightOnPad()).modify(getContext(), view);
            // A fully transparent background on the wrapper keeps the window's transparent
            // background visible around the content.
            modifyView.setBackgroundColor(0x00000000);
            setContentView(modifyView);
        } else {
            super.setContentView(layoutResId);
        }

    }

    /**
     * if constrain the height to be uniform.
     */
    public boolean constrainHeightOnPad() {
        return true;
    }

    /**
     * Called from init after the title feature is removed and before the window attributes are
     * applied.
     */
    public abstract void onCreate();


    public static class SimpleWrapper extends PadFrameLayoutWrapper {

        private boolean constrainHeight;

        public SimpleWrapper(boolean constrainHeight) {
            this.constrainHeight = constrainHeight;
        }

        @Override
        public void addViewToContainer(Context context, FrameLayout container, View targetView, int lifecycleOwner, int width, int height) {
            // When the height is not constrained, only the height is replaced with WRAP_CONTENT.
            // The width and other arguments are passed on unchanged.
            if (constrainHeight) {
                super.addViewToContainer(context, container, targetView, lifecycleOwner, width, height);
            } else {
                super.addViewToContainer(context, container, targetView, lifecycleOwner, width, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

        }
    }

}
