package com.calverex.smart.network.error.api;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a failed cloud call's error to the user.
 */
public final class NetworkErrorHandler {
    private NetworkErrorHandler() {
    }

    /** The error's message, or its code when it has none. */
    public static void showErrorTip(Activity activity, String errorCode, String error) {
        Toast.makeText(activity, error == null || error.isEmpty() ? errorCode : error, Toast.LENGTH_SHORT).show();
    }
}
