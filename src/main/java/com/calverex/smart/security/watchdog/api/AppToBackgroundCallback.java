/*
 * Told by AppBackgroundMonitor when the app's last started activity stops without finishing.
 */
package com.calverex.smart.security.watchdog.api;

import android.app.Activity;

public interface AppToBackgroundCallback {
    void runInBackground(Activity activity);
}
