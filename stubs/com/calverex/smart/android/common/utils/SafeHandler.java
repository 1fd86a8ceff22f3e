/*
 * Stand-in for the device SDK's main-thread handler: it holds its callback weakly, so a handler
 * left with messages keeps no Activity alive, and destroy drops every message and the callback.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private WeakReference<Callback> callback;

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    public SafeHandler(Context context, Callback callback) {
        this(context.getMainLooper(), callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback target = callback == null ? null : callback.get();
        if (target != null) target.handleMessage(msg);
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
        callback = null;
    }
}
