/*
 * Stand-in for the device SDK's UI kit loading dialog (com.tuya, not served): the calverex UI kit's
 * loading dialog, one at a time.
 */
package com.tuya.smart.uispecs.component;

import android.app.Activity;
import android.content.DialogInterface;

public class ProgressUtils {
    public static void showLoadingViewFullPageWithDialog(Activity activity) {
        com.calverex.smart.uispecs.component.ProgressUtils.showLoadingViewFullPage(activity);
    }

    /** The loading dialog over the page, shown; the caller dismisses it. */
    public static android.app.Dialog showLoadingDialog(android.content.Context context) {
        android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.setContentView(new android.widget.ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void hideLoadingViewFullPage() {
        com.calverex.smart.uispecs.component.ProgressUtils.hideLoadingViewFullPage();
    }

    public static boolean setFullLoadingViewDismissListener(DialogInterface.OnDismissListener listener) {
        return com.calverex.smart.uispecs.component.ProgressUtils.setFullLoadingViewDismissListener(listener);
    }
}
