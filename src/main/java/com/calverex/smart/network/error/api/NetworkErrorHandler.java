package com.calverex.smart.network.error.api;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a failed cloud call's error to the user.
 */
public final class NetworkErrorHandler {
    private NetworkErrorHandler() {
    }

    /** A failed call's error code. */
    public static void showErrorTip(Context context, String errorCode) {
        Toast.makeText(context, errorCode, Toast.LENGTH_SHORT).show();
    }

    /** The error's message, or its code when it has none. */
    public static void showErrorTip(Context activity, String errorCode, String error) {
        Toast.makeText(activity, error == null || error.isEmpty() ? errorCode : error, Toast.LENGTH_SHORT).show();
    }
}
