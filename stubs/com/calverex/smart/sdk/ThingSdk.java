/*
 * Stand-in for the device SDK's entry: the Application it was started with, and its event bus,
 * which hands a posted event to the registered objects' public one-argument onEvent methods
 * (onEventMainThread ones on the main thread) whose parameter takes it. Its network monitor posts
 * a NetWorkStatusEventModel on that bus each time the phone's default network comes or goes, and its
 * page monitor a ForeGroundStatusModel each time the app comes to the foreground or leaves it.
 */
package com.calverex.smart.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingSdk {
    private static Application application;
    private static final EventBus EVENT_BUS = new EventBus();

    private ThingSdk() {
    }

    public static void init(Application app) {
        application = app;
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) connectivity.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                EVENT_BUS.post(new NetWorkStatusEventModel(true));
            }

            @Override
            public void onLost(Network network) {
                EVENT_BUS.post(new NetWorkStatusEventModel(false));
            }
        });
        app.registerActivityLifecycleCallbacks(new ForegroundMonitor());
    }

    /** The app's crossings to the foreground (its first page started) and back, posted as ForeGroundStatusModel. */
    private static final class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) EVENT_BUS.post(new ForeGroundStatusModel(true));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) EVENT_BUS.post(new ForeGroundStatusModel(false));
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
    }

    public static Application getApplication() {
        return application;
    }

    /** Whether the account is of the foreign cloud: any but the China region ("AY") of the signed-in user. */
    public static boolean isForeignAccount() {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getDomain() == null || !"AY".equals(user.getDomain().getRegionCode());
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    public static final class EventBus {
        private final List<Object> subscribers = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void register(Object subscriber) {
            if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(Object event) {
            for (Object subscriber : subscribers) {
                for (Method method : subscriber.getClass().getMethods()) {
                    if (!method.getName().startsWith("onEvent") || method.getParameterTypes().length != 1
                            || !method.getParameterTypes()[0].isInstance(event)) continue;
                    Runnable call = () -> {
                        try {
                            method.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    };
                    if (method.getName().equals("onEventMainThread")) main.post(call);
                    else call.run();
                }
            }
        }
    }
}
