/*
 * Base for bottom-anchored dialog fragments whose size, dim, gravity, animation and cancel
 * behaviour come from overridable hooks. onCreate sets the style, onCreateView inflates
 * getLayoutId and lets convertView bind it, and onActivityCreated then applies the window
 * settings. By that point both the dialog and contentView exist. getHeight, getWidth and
 * getScreenHeight values of zero or less fall back to wrap-content height, match-parent width and
 * the display's own height.
 */
package com.calverex.smart.ipc.panel.api.base.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.ipc.panel.api.R;

public abstract class BaseBottomDialogFragment extends DialogFragment {
    private static final float DEFAULT_DIMAMOUNT = 0.5f;
    protected View contentView;

    /**
     * Needs contentView to be set and the dialog to exist, so it only runs after onCreateView.
     */
    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = getDimAmount();
            int layoutHeight = getLayoutHeight();
            params.height = layoutHeight;
            int layoutWidth = getLayoutWidth();
            params.width = layoutWidth;

            window.setAttributes(params);
            // The inflated root gets the same height as the window, so a fixed-height dialog is
            // not left with a shorter content area inside it.
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = layoutHeight;
            contentView.setLayoutParams(layoutParams);

            window.setGravity(getGravity());
            window.setWindowAnimations(getAnimRes());
            window.setLayout(layoutWidth, layoutHeight);
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isOutCancel());
        }
        // Reuses isOutCancel, so when outside taps can't dismiss the dialog, the back key can't
        // either.
        setCancelable(isOutCancel());
    }

    public int getAnimRes() {
        return R.style.bottom_dialog_anim;
    }

    public float getDimAmount() {
        return DEFAULT_DIMAMOUNT;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * The result is the display height minus the gap between getScreenHeight and getHeight. For
     * example, with getHeight 600, getScreenHeight 2000 and a display height of 2200, the gap is
     * 1400 and the result is 800. When getScreenHeight matches the display height, the result is
     * exactly getHeight.
     */
    public int getLayoutHeight() {

        if (getHeight() <= 0) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
        Context context = getContext();
        if (context == null) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
        int screenHeight = getScreenHeight();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (screenHeight <= 0) {
            DisplayMetrics out = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(out);
            screenHeight = out.heightPixels;
        }
        int i = screenHeight - getHeight();
        Point outSize = new Point();
        if (manager != null) {
            manager.getDefaultDisplay().getSize(outSize);
            screenHeight = outSize.y - i;
        }
        return screenHeight;
    }

    public int getLayoutWidth() {
        int width = getWidth();
        return width <= 0 ? WindowManager.LayoutParams.MATCH_PARENT : width;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so contentView is already inflated when initParams reads it.
        initParams();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run in onCreate, before the dialog is built, or the style would not apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.baseBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        this.contentView = view;
        convertView(view, this);
        return contentView;
    }

    public void show(FragmentManager manager) {
        // The isAdded check stops a second tap from adding the same fragment twice.
        if (!isAdded()) {
            // An empty tag falls back to the simple class name.
            show(manager, TextUtils.isEmpty(getFragmentTag()) ? getClass().getSimpleName() : getFragmentTag());
        }
    }

    /**
     * 设置fragment tag
     */
    public abstract String getFragmentTag();

    /**
     * 设置dialog的高度
     */
    public abstract int getHeight();

    /**
     * 设置dialog的宽
     */
    public abstract int getWidth();

    /**
     * 获取屏幕的高
     */
    public abstract int getScreenHeight();

    /**
     * 获取自定义的view布局
     */
    public abstract int getLayoutId();

    /**
     * 设置dialog每个view 的逻辑
     */
    public abstract void convertView(View view, BaseBottomDialogFragment dialogFragment);

    /**
     * 设置点击外部时，dialog是否可取消
     */
    public abstract boolean isOutCancel();
}
