/*
 * The camera panel's loading dialog: a spinner over a title or a tip.
 */
package com.calverex.smart.camera.panelimpl.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView mText;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        mText = new TextView(context);
        content.addView(mText);
        setContentView(content);
    }

    public void setLoadingTitle(String title) {
        mText.setText(title);
    }

    public void setLoadingTips(String tips) {
        mText.setText(tips);
    }
}
