/*
 * Stand-in for XPopup (com.lxj.xpopup, JitPack, not served): a confirm dialog with a text field
 * whose text the confirm button hands on.
 */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent, hint;
    public OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected boolean hasInput() {
        return true;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        if (et_input != null) {
            et_input.setHint(hint);
            if (inputContent != null) et_input.setText(inputContent);
        }
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(et_input == null ? "" : et_input.getText().toString());
        }
    }
}
