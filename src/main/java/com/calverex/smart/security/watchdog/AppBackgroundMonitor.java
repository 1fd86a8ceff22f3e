/*
 * Detects when the app goes to the background by counting started activities minus stopped ones
 * across the whole application. startMonitor registers the shared singleton for lifecycle events
 * and stores the callback. Each onActivityStarted raises the shared counter and each
 * onActivityStopped lowers it. When a stop brings the count to zero, the callback runs, unless the
 * stopping activity is finishing.
 */
package com.calverex.smart.security.watchdog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.security.watchdog.api.AppToBackgroundCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Notifies a callback when the app moves to the background.
 */
public class AppBackgroundMonitor implements Application.ActivityLifecycleCallbacks {


    // activityStart+1 , activityStop-1
    private AtomicInteger activityCount = new AtomicInteger();
    /**
     * May stay null: stops are then still counted, but nothing is told when the count reaches
     * zero.
     */
    private AppToBackgroundCallback mCallback;

    private AppBackgroundMonitor() {
    }

    public static final AppBackgroundMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount.getAndIncrement();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: two started activities, one stop gives 1 and no callback; the second stop gives
        // 0 and goes on to the check below.
        int currentAppActivityCount = activityCount.decrementAndGet();
        if (currentAppActivityCount == 0) {
            // A finishing activity that brings the count to zero does not run the callback.
            if (!activity.isFinishing() && mCallback != null) {
                mCallback.runInBackground(activity);
            }
        }
    }

    public void startMonitor(Application application, AppToBackgroundCallback callback) {
        // With a null application nothing is registered and the stored callback stays unchanged.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
            this.mCallback = callback;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class.
     */
    public static final class InstanceHolder {
        private static final AppBackgroundMonitor INSTANCE =
                new AppBackgroundMonitor();

        private InstanceHolder() {
        }
    }


}
