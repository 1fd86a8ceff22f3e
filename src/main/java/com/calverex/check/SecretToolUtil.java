/*
 * Hooks a re-signing check into startup. In the main process it registers a ResignMonitor
 * callback, and when that callback reports isWrapApp false it installs activity lifecycle
 * callbacks. From then on every created activity is tracked in a static weak-reference list and
 * triggers bye, which may toast a signature message and schedules exitApp 3.8 seconds later.
 * exitApp finishes the tracked activities, then kills the process and exits the VM.
 */
package com.calverex.check;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.security.watchdog.ResignMonitor;
import com.calverex.utilscore.ui.ThingToastUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 逆向检测相关初始化
 */
public final class SecretToolUtil {

    private static final String TAG = "SecretToolUtil";
    private static AtomicInteger actCount = new AtomicInteger(0);

    /**
     * 退出并结束程序
     */
    public static void exitApp() {
        // Activities are finished with RESULT_CANCELED before the process is killed.
        finishAllActivity();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private static void addActivityListener(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                attachActivity(activity);
                // This runs on every creation, so each new activity schedules its own delayed
                // exit.
                bye(activity.getApplicationContext());
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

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
                detachActivity(activity);
            }
        });
    }

    /**
     * Holds weak references so activities can still be collected. Entries whose referent is
     * already cleared are skipped by both loops and never removed.
     */
    private static LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();

    private static void attachActivity(Activity activity) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (activityStack.indexOf(weakReference) == -1) {
            activityStack.add(weakReference);
        }
    }

    /**
     * When isWrapApp is true, nothing is installed.
     */
    public static void registerActivityCallback(Application application, boolean isWrapApp) {
        if (isWrapApp) {
            return;
        }
        addActivityListener(application);
    }

    private static void bye(Context context) {
        // The string is looked up by name at runtime. A resId of 0 means it is missing; then no
        // toast is shown, but the exit is still scheduled.
        int resId = context.getResources().getIdentifier("thing_app_siganature_illegal", "string", context.getPackageName());
        if (resId != 0) {
            ThingToastUtil.show(context, context.getString(resId));
        }
        // 提示后延时退出
        new Handler().postDelayed(() -> exitApp(), 3800L);
    }

    private static void detachActivity(Activity activity) {
        // Removes every entry whose live referent is this activity.
        for (Iterator<WeakReference<Activity>> i = activityStack.iterator(); i.hasNext(); ) {
            WeakReference<Activity> each = i.next();
            if (each != null && each.get() != null) {
                if (each.get() == activity) {
                    i.remove();
                }
            }
        }
    }

    private static void finishAllActivity() {
        for (Iterator<WeakReference<Activity>> i = activityStack.iterator(); i.hasNext(); ) {
            WeakReference<Activity> each = i.next();
            if (each != null && each.get() != null) {
                // Activities that are already finishing or destroyed are skipped; finishAffinity
                // also finishes the activities below this one that share its affinity in the task.
                if (!each.get().isFinishing() && !each.get().isDestroyed()) {
                    each.get().setResult(Activity.RESULT_CANCELED);
                    each.get().finishAffinity();
                }
            }
        }
    }

    private static boolean isMainProcess(Application app) {
        String processName = AppUtils.getProcessName(app);
        // A null or empty process name also counts as the main process, so failing to read the
        // name does not skip registration.
        return TextUtils.equals(processName, app.getPackageName()) || TextUtils.isEmpty(processName);
    }

    public static void registerCheckCallback(final Application app) {
        if (isMainProcess(app)) {
            // The lambda captures app because the callback runs later, when ResignMonitor reports
            // its result.
            ResignMonitor.addResignCheckCallback(isWrapApp -> registerActivityCallback(app, isWrapApp));
        }
    }

}
