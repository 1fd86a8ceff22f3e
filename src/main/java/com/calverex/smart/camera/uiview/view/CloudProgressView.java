/*
 * The camera pages' progress dialog of a download or a save: a bar of the percent, its text (the percent and a
 * message, unless hidden), and a cancel button, if shown, that tells the listener and closes the dialog.
 */
package com.calverex.smart.camera.uiview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

public class CloudProgressView {
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * One dialog per instance, built once in the constructor and reused by every showDialog call.
     */
    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView progressText;
    private final TextView cancel;
    private OnCancelListener onCancelListener;

    public CloudProgressView(Context context) {
        dialog = new Dialog(context);
        // Back presses and outside taps do not close it; only the cancel button or onDestroy
        // dismiss it.
        dialog.setCancelable(false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dip2px(16);
        content.setPadding(padding, padding, padding, padding);
        // The horizontal style gives a determinate bar, and max 100 lets setProgress take a
        // percent directly.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        content.addView(bar, new LinearLayout.LayoutParams(DensityUtil.dip2px(240), LinearLayout.LayoutParams.WRAP_CONTENT));
        progressText = new TextView(context);
        content.addView(progressText);
        cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(padding, padding, padding, 0);
        // The listener is told before the dismiss. With a null listener, the tap just closes the
        // dialog.
        cancel.setOnClickListener(v -> {
            if (onCancelListener != null) onCancelListener.onCancel();
            dialog.dismiss();
        });
        content.addView(cancel);
        dialog.setContentView(content);
    }

    public void showDialog() {
        // The guard makes a repeated call do nothing while the dialog is open.
        if (!dialog.isShowing()) dialog.show();
    }

    public void setProgressWithAnimation(int percent, String message) {
        bar.setProgress(percent);
        // The text is the percent, plus a space and the message when the message is non-empty: 45
        // with "Saving" gives "45% Saving", and 45 with null or empty gives "45%". The percent is
        // not clamped in the text, though the bar keeps its value within 0..100.
        progressText.setText(percent + "%" + (message == null || message.isEmpty() ? "" : " " + message));
    }

    /**
     * Gives the same result as setProgressWithAnimation.
     */
    public void setProgressTxt(int percent, String message) {
        setProgressWithAnimation(percent, message);
    }

    public void hideProgressText(boolean hide) {
        // Uses GONE, not INVISIBLE, so the hidden text takes no space and the cancel button moves
        // up under the bar.
        progressText.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setCancelTxt(String text) {
        cancel.setText(text);
    }

    public void isShowCancel(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    /**
     * Closes the dialog if it is open; the cancel listener is not told.
     */
    public void onDestroy() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
