/*
 * The camera panel's progress dialog: a bar with its percentage and an optional cancel button that
 * cancels the dialog.
 */
package com.calverex.smart.camera.panelimpl.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;

public class ProgressDialog extends Dialog implements IProgressDialog {
    private final ProgressBar mBar;
    private final TextView mProgressTxt;
    private final Button mCancel;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        content.addView(mBar);
        mProgressTxt = new TextView(context);
        content.addView(mProgressTxt);
        mCancel = new Button(context);
        mCancel.setText(android.R.string.cancel);
        mCancel.setOnClickListener(v -> cancel());
        content.addView(mCancel);
        setContentView(content);
        setProgress(0);
    }

    public void isShowCancel(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideProgressTxt(boolean hide) {
        mProgressTxt.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setProgress(int progress) {
        mBar.setProgress(progress);
        mProgressTxt.setText(progress + "%");
    }

    @Override
    public Dialog getDialog() {
        return this;
    }
}
