/* Stand-in for the widget library's loading toast: shown on an Activity, then dismissed. */
package com.calverex.smart.widget.loading.api;

import android.app.Activity;

public interface IThingLoadingToastController {
    void show(Activity activity);

    void dismiss();
}
