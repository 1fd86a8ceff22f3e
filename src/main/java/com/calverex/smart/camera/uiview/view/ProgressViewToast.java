/* A toast of a finished step: a full bar of its percent over its message, shown for a short while. */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * The constructor builds a vertical box once, with a 200 dp bar out of 100 above a line of text,
 * and gives it to a short toast centred on the screen. setProgressWithAnimation fills the bar and
 * the text, and show then displays them, so each showing calls them in that order.
 */
public class ProgressViewToast {
    private final Toast toast;
    private final ProgressBar bar;
    private final TextView message;

    public ProgressViewToast(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Twelve dp, turned into pixels by DensityUtil, pads all four sides.
        int padding = DensityUtil.dip2px(12);
        content.setPadding(padding, padding, padding, padding);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        content.addView(bar, new LinearLayout.LayoutParams(DensityUtil.dip2px(200), LinearLayout.LayoutParams.WRAP_CONTENT));
        message = new TextView(context);
        content.addView(message);
        toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(content);
    }

    /**
     * The bar is set straight to the percent with no animation; with its max of 100, 50 fills
     * half.
     */
    public void setProgressWithAnimation(int percent, String text) {
        bar.setProgress(percent);
        message.setText(text);
    }

    public void show() {
        toast.show();
    }
}
