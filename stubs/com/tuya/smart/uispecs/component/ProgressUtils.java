/*
 * Stand-in for the device SDK's UI kit loading dialog (com.tuya, not served): a plain progress
 * dialog over the activity, one at a time.
 */
package com.tuya.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class ProgressUtils {
    private static Dialog dialog;

    public static void showLoadingViewFullPageWithDialog(Activity activity) {
        hideLoadingViewFullPage();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoadingViewFullPage() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
