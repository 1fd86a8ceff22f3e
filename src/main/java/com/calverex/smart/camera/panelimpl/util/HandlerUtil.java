/*
 * Runs Runnables on the main thread after a delay, keyed by an int so that pending ones can be
 * cancelled. The handler is created on the first post and discarded by onDestroy, after which a
 * later post builds a new one.
 */
package com.calverex.smart.camera.panelimpl.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;

/**
 * 消息处理器
 */

public class HandlerUtil {

    private SafeHandler safeHandler;

    private void createHandler() {
        safeHandler = new SafeHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                super.handleMessage(msgs);
                // The Runnable travels in obj, so a message without one does nothing.
                Runnable runnable = (Runnable) msgs.obj;
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
    }

    public void cancelAction(int actionWhat) {
        if (safeHandler != null) {
            safeHandler.removeMessages(actionWhat);
        }
    }

    public void onDestroy() {
        if (safeHandler != null) {
            // A null token removes every pending message and callback at once.
            safeHandler.removeCallbacksAndMessages(null);
            safeHandler = null;
        }
    }

    public void postAction(int actionWhat, Runnable actionRunnable, long delay) {
        Message msg = Message.obtain();
        msg.what = actionWhat;
        msg.obj = actionRunnable;
        if (safeHandler == null) {
            createHandler();
        }
        safeHandler.sendMessageDelayed(msg, delay);
    }
}
