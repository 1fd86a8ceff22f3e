package com.zenlanex.smart.gzlminiapp.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts of the container, shown on the main thread from any thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        MAIN.post(() -> Toast.makeText(GZLMiniAppUtil.getApplication(), text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(GZLMiniAppUtil.getApplication().getString(resId));
    }
}
