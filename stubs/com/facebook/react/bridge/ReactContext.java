/*
 * Stand-in for React Native's ReactContext: the application context of the bridge, with the host
 * Activity's lifecycle and results (handed to the registered listeners) and the JavaScript modules, whose calls
 * the bridge stand-in keeps (CatalystInstance.sentToJs). The stand-in's bridge has one queue for JavaScript,
 * native modules and UI alike: the main thread.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArrayList<>();
    private CatalystInstance catalystInstance;
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        this.catalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    /** The host Activity's result, handed to the activity event listeners. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
        for (ActivityEventListener listener : activityEventListeners) listener.onActivityResult(activity, requestCode, resultCode, data);
    }

    /** A new intent for the host Activity, handed to the activity event listeners. */
    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = activity;
        for (ActivityEventListener listener : activityEventListeners) listener.onNewIntent(intent);
    }

    public boolean hasActiveCatalystInstance() {
        return catalystInstance != null;
    }

    /** The native JavaScript context's handle: the stand-in's bridge has none. */
    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return null;
    }

    public void destroy() {
        lifecycleEventListeners.clear();
        activityEventListeners.clear();
        catalystInstance = null;
    }

    public boolean isOnJSQueueThread() {
        return isOnUiQueueThread();
    }

    public void assertOnJSQueueThread() {
        assertOnUiQueueThread();
    }

    public boolean isOnNativeModulesQueueThread() {
        return isOnUiQueueThread();
    }

    public void assertOnNativeModulesQueueThread() {
        assertOnUiQueueThread();
    }

    public void assertOnNativeModulesQueueThread(String message) {
        if (!isOnNativeModulesQueueThread()) throw new IllegalStateException(message);
    }

    public boolean isOnUiQueueThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void assertOnUiQueueThread() {
        if (!isOnUiQueueThread()) throw new IllegalStateException("Expected to run on the UI queue");
    }

    public void runOnJSQueueThread(Runnable runnable) {
        runOnUiQueueThread(runnable);
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        runOnUiQueueThread(runnable);
    }

    public void runOnUiQueueThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.remove(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean hasCurrentActivity() {
        return currentActivity != null;
    }

    private android.os.Bundle extra;

    /** The launch values of the page that hosts the bridge, or null. */
    public android.os.Bundle getExtra() {
        return extra;
    }

    protected void setExtra(android.os.Bundle extra) {
        this.extra = extra;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }

    /** A JavaScript module: each call is kept as "Module.method arg ..." in the bridge's sentToJs. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    StringBuilder call = new StringBuilder(jsInterface.getSimpleName()).append('.').append(method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        call.append(' ').append(arg);
                    }
                    catalystInstance.sentToJs.add(call.toString());
                    return null;
                }));
    }

    /** A native module of the bridge by its class: the view module (UIManagerModule), or a registered module of that class. */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        return getCatalystInstance().getNativeModule(moduleInterface);
    }
}
