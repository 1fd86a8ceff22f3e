/*
 * The camera panels' default loading dialog: a spinner over a line of text (the title, or the tip
 * when there is no title).
 */
package com.calverex.smart.camera.panelimpl.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView text;
    private String title;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(context));
        text = new TextView(context);
        content.addView(text);
        setContentView(content);
        setCancelable(false);
    }

    public void setLoadingTitle(String title) {
        this.title = title;
        text.setText(title);
    }

    public void setLoadingTips(String tips) {
        if (TextUtils.isEmpty(title)) {
            text.setText(tips);
        }
    }
}
