/*
 * Stand-in for the device SDK's entry: the Application it was started with, and its event bus,
 * which hands a posted event to the registered objects' public one-argument onEvent methods
 * (onEventMainThread ones on the main thread) whose parameter takes it. Its network monitor posts
 * a NetWorkStatusEventModel on that bus each time the phone's default network comes or goes.
 */
package com.calverex.smart.sdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.base.event.NetWorkStatusEventModel;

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
