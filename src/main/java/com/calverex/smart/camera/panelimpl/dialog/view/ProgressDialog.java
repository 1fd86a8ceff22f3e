/*
 * The camera panels' default progress dialog: a bar with the percent under it (which may be
 * hidden) and, if shown, a cancel button, which cancels the dialog.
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

/**
 * The bar, the percent text and the cancel button are built in code and stacked in one vertical
 * layout. setProgress moves the bar and writes the text, either as the number with a percent sign
 * or as the caller's own text. getDialog hands this very dialog to code that knows it only through
 * IProgressDialog.
 */
public class ProgressDialog extends Dialog implements IProgressDialog {
    private final ProgressBar bar;
    private final TextView percent;
    private final Button cancel;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style makes the bar determinate. With a max of 100, progress reads as a
        // percent: 45 fills 45 of 100.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        content.addView(bar);
        percent = new TextView(context);
        content.addView(percent);
        cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> cancel());
        content.addView(cancel);
        setContentView(content);
        // Back and outside taps do not cancel it, so the user can cancel only with the button,
        // while it is shown.
        setCancelable(false);
        // The text starts at 0% rather than empty.
        setProgress(0);
    }

    /**
     * GONE, not INVISIBLE, so a hidden button takes no room in the layout.
     */
    public void isShowCancel(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideProgressTxt(boolean hide) {
        percent.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setProgress(int progress) {
        bar.setProgress(progress);
        // The text shows the number exactly as given, with a percent sign, so 45 reads 45%.
        percent.setText(progress + "%");
    }

    @Override
    public void setProgress(int progress, String text) {
        bar.setProgress(progress);
        // Here the caller's text takes the place of the percent; the bar still moves to progress.
        percent.setText(text);
    }

    @Override
    public Dialog getDialog() {
        return this;
    }
}
