/* Told when the home page's devices are ready (listed) on its page. */
package com.calverex.smart.homepage.trigger.api.listener;

import android.app.Activity;

public interface DevicesListener {
    void onDevicesReady(Activity activity);
}
