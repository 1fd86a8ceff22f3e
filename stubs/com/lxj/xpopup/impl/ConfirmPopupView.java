/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a dialog with a title, a message and
 * cancel and confirm buttons. A given layout must hold the views tv_title, tv_content, tv_cancel
 * and tv_confirm (and et_input for an input dialog); without one, plain views are built.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public CharSequence title, content, cancelText, confirmText;
    public OnConfirmListener confirmListener;
    public OnCancelListener cancelListener;
    public boolean isHideCancel;
    public int bindLayoutId;
    public TextView tv_title, tv_content, tv_cancel, tv_confirm;
    public EditText et_input;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText) {
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    protected boolean hasInput() {
        return false;
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        if (getImplLayoutId() == 0) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            tv_title = new TextView(getContext());
            tv_content = new TextView(getContext());
            box.addView(tv_title);
            box.addView(tv_content);
            if (hasInput()) {
                et_input = new EditText(getContext());
                box.addView(et_input);
            }
            tv_cancel = new Button(getContext());
            tv_confirm = new Button(getContext());
            box.addView(tv_cancel);
            box.addView(tv_confirm);
            addView(box);
        } else {
            tv_title = (TextView) find("tv_title");
            tv_content = (TextView) find("tv_content");
            tv_cancel = (TextView) find("tv_cancel");
            tv_confirm = (TextView) find("tv_confirm");
            et_input = (EditText) find("et_input");
        }
        setText(tv_title, title);
        setText(tv_content, content);
        setText(tv_cancel, cancelText);
        setText(tv_confirm, confirmText);
        if (tv_cancel != null) {
            tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
            tv_cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            });
        }
        if (tv_confirm != null) {
            tv_confirm.setOnClickListener(v -> {
                onConfirmClick();
                if (popupInfo.autoDismiss) dismiss();
            });
        }
        // A popup that handles its own buttons' taps (a View.OnClickListener) gets them.
        if (this instanceof OnClickListener) {
            if (tv_cancel != null) tv_cancel.setOnClickListener((OnClickListener) this);
            if (tv_confirm != null) tv_confirm.setOnClickListener((OnClickListener) this);
        }
    }

    protected void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    private static void setText(TextView view, CharSequence text) {
        if (view == null) return;
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(text)) view.setText(text);
    }

    /** Colours the popup's texts; the stand-in keeps the layout's own. */
    public void applyTheme() {
    }
}
