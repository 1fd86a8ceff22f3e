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

    public static void hideLoadingViewFullPage() {
        com.calverex.smart.uispecs.component.ProgressUtils.hideLoadingViewFullPage();
    }

    public static boolean setFullLoadingViewDismissListener(DialogInterface.OnDismissListener listener) {
        return com.calverex.smart.uispecs.component.ProgressUtils.setFullLoadingViewDismissListener(listener);
    }
}
