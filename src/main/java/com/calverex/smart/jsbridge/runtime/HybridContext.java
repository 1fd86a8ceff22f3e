/*
 * The context of one web page of the hybrid container: it wraps the host Activity, holds the page's
 * container (web view and its views), the components that act on it and the JS components that the
 * page may reach, and follows the host's lifecycle. Setting the container loads its page.
 */
package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;

public class HybridContext extends ContextWrapper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ComponentManager componentManager = new ComponentManager(this);
    private final JSComponentManager jsComponentManager = new JSComponentManager();
    private Activity currentActivity;
    private ContainerInstance containerInstance;
    private PermissionAwareInterceptor permissionAwareInterceptor;
    private ActivityLaunchInterceptor activityLaunchInterceptor;

    public HybridContext(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public void initWithContainerInstance(ContainerInstance instance) {
        containerInstance = instance;
        instance.loadUrl();
    }

    public ContainerInstance getContainerInstance() {
        return containerInstance;
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public JSComponentManager getJSComponentManager() {
        return jsComponentManager;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getPageTag() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else handler.post(runnable);
    }

    public void setPermissionAwareInterceptor(PermissionAwareInterceptor interceptor) {
        permissionAwareInterceptor = interceptor;
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        activityLaunchInterceptor = interceptor;
    }

    public void onHostCreate(Activity activity) {
        currentActivity = activity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    /** No JS component of this build waits on a result or on the host's pause and stop. */
    public void onHostActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostStop(Activity activity) {
    }

    public void onHostDestroy() {
        handler.removeCallbacksAndMessages(null);
        currentActivity = null;
    }
}
