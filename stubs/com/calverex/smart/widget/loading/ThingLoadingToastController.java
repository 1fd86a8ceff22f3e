/* Stand-in for the widget library's loading toast: a plain progress dialog without text. */
package com.calverex.smart.widget.loading;

import android.app.Activity;
import android.app.ProgressDialog;

import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

public final class ThingLoadingToastController implements IThingLoadingToastController {
    private ProgressDialog dialog;

    private ThingLoadingToastController() {
    }

    public static IThingLoadingToastController newBuilder() {
        return new ThingLoadingToastController();
    }

    @Override
    public void show(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
