/*
 * Forwards lifecycle events to a single callback set by setGZLLifecycleCallback: the launcher's
 * onStarted and onStopped become host-app show and hide, and each activity resume becomes an
 * activity change. The other events are ignored. Nothing is sent before a callback is set, and
 * setting a new one replaces the old.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.start.LauncherApplicationAgent;

/**
 * Tells the container when the host app comes to the front or goes to the back (the launcher's
 * cross-activity callbacks) and when another activity comes to the front.
 */
public class GZLLifecycleListener implements LauncherApplicationAgent.CrossActivityLifecycleCallback,
        Application.ActivityLifecycleCallbacks {

    public interface GZLLifecycleCallback {
        void onActivityChanged(Activity activity);

        void onHostAppShow();

        void onHostAppHide();
    }

    private GZLLifecycleCallback callback;

    public void setGZLLifecycleCallback(GZLLifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStarted(Activity activity) {
        if (callback != null) {
            callback.onHostAppShow();
        }
    }

    @Override
    public void onStopped(Activity activity) {
        if (callback != null) {
            callback.onHostAppHide();
        }
    }

    /**
     * Resumed, not started: the callback hears of an activity once it is in front and interactive,
     * including on a return from another activity.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (callback != null) {
            callback.onActivityChanged(activity);
        }
    }

    /**
     * The methods from here on do nothing; they are here only because both interfaces require
     * them.
     */
    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
