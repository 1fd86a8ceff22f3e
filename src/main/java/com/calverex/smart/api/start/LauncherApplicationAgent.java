/*
 * The Application as the modules see it: its name, and the crossings of the app's activities (the
 * first created or started, the last stopped or destroyed) told to the callbacks registered, whether
 * one is started (the app in the foreground) and which was resumed last.
 */
package com.calverex.smart.api.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LauncherApplicationAgent implements Application.ActivityLifecycleCallbacks {
    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    private final Application application;
    private final List<CrossActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private int created;
    private int started;
    private Activity top;
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    private boolean following;

    public LauncherApplicationAgent(Application application) {
        this.application = application;
        onCreate(application);
    }

    /** The agent of the running app (the module framework's). */
    public static LauncherApplicationAgent getInstance() {
        return MicroContext.getLauncherApplicationAgent();
    }

    /** Starts following the app's Activities, once. */
    public void onCreate(Application app) {
        if (!following) {
            following = true;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isMainProcess() {
        return application.getPackageName().equals(Application.getProcessName());
    }

    public Application getApplication() {
        return application;
    }

    public String getAppName() {
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    public boolean isForeground() {
        return started > 0;
    }

    public Activity getTopActivity() {
        return top;
    }

    /** The app's Activities that are not destroyed, oldest first. */
    public List<Activity> getActivities() {
        return activities;
    }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        if (created++ == 0) for (CrossActivityLifecycleCallback callback : callbacks) callback.onCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) for (CrossActivityLifecycleCallback callback : callbacks) callback.onStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) for (CrossActivityLifecycleCallback callback : callbacks) callback.onStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (top == activity) top = null;
        if (--created == 0) for (CrossActivityLifecycleCallback callback : callbacks) callback.onDestroyed(activity);
    }
}
