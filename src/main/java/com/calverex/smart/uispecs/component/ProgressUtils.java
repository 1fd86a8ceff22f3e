package com.calverex.smart.uispecs.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * The UI kit's loading views (full page or in a page): a plain progress dialog over the page (an activity's context),
 * one at a time.
 */
public final class ProgressUtils {
    private static Dialog dialog;

    private ProgressUtils() {
    }

    public static void showLoadingViewFullPage(Context activity) {
        hideLoadingViewFullPage();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showLoadViewInPage(Context activity) {
        showLoadingViewFullPage(activity);
    }

    /** The same loader, titled with the given text. */
    public static void showLoadViewInPage(Context activity, String message) {
        showLoadingViewFullPage(activity);
        dialog.setTitle(message);
    }

    public static void hideLoadingViewInPage() {
        hideLoadingViewFullPage();
    }

    public static void hideLoadingViewFullPage() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    /** While the full-page loader shows, the listener hears its dismissal (true); else false. */
    public static boolean setFullLoadingViewDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog == null || !dialog.isShowing()) return false;
        dialog.setOnDismissListener(listener);
        return true;
    }
}
