/*
 * Dialog base for mini app panels that is cancelable by back press or an outside touch. It resizes
 * its window each time content is set, spanning the safe area at the bottom in pad or split mode
 * and spanning the full width otherwise.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;

public class GZLBaseDialog extends Dialog {
    protected MiniApp miniApp;

    public GZLBaseDialog(@NonNull Context context, MiniApp app) {
        this(context, app, R.style.MiniAppDialog);
    }

    public GZLBaseDialog(@NonNull Context context, MiniApp app, @StyleRes int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException.
        setOwnerActivity((Activity) context);
        this.miniApp = app;
        init();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs after each setContentView, so content set by a subclass gets this sizing.
     */
    private void setAttributes() {

        if (getWindow() == null) {
            return;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params == null) {
            params = new WindowManager.LayoutParams();
        }

        // 分屏或者pad模式， 弹框宽度为屏幕(安全区域)宽度， 位于底部
        if (GZLPadUtil.isPadOrSplit()) {
            int[] size = GZLPadUtil.getSafeAreaSize(getContext());
            // A null safe-area result falls back to MATCH_PARENT; height is left unchanged on this
            // path.
            params.width = (size != null) ? size[0] : WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        getWindow().setAttributes(params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        setAttributes();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setAttributes();
    }

    /**
     * 设置dialog 的显示位置
     */
    public void setShowGravity(int gravity) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        getWindow().setAttributes(params);
    }
}
