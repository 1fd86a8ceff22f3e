/*
 * Wraps another Lifecycle and forwards observer registration to it. addObserver and removeObserver
 * run at once on the main thread, and from any other thread they are posted to ThreadEnv's UI
 * executor. A null wrapped lifecycle turns both calls into no-ops. getCurrentState delegates
 * directly.
 */
package com.calverex.smart.basic.wrapper.lifecycle;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * Lifecycle wrapper that adds and removes observers of the wrapped lifecycle on the UI thread.
 **/
public class ThingWrapperLifecycle extends Lifecycle {
    private Lifecycle mLifecycle;
    public ThingWrapperLifecycle(Lifecycle mLifecycle) {
        this.mLifecycle = mLifecycle;
    }

    /**
     * Compares against the main Looper's thread, so a worker thread that has its own Looper still
     * counts as off the UI thread.
     */
    private boolean isUiThread () {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Override
    public void addObserver(@NonNull final LifecycleObserver observer) {
        if (mLifecycle == null) {
            return;
        }

        if (isUiThread()) {
            mLifecycle.addObserver(observer);
        } else {
            // The posted work runs later, so an observer added from a background thread is not yet
            // registered when addObserver returns.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    mLifecycle.addObserver(observer);
                }
            });
        }
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return mLifecycle.getCurrentState();
    }

    @Override
    public void removeObserver(@NonNull final LifecycleObserver observer) {
        if (mLifecycle == null) {
            return;
        }
        if (isUiThread()) {
            mLifecycle.removeObserver(observer);
        } else {
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    mLifecycle.removeObserver(observer);
                }
            });
        }
    }
}
