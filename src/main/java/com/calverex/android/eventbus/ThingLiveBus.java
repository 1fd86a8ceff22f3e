/*
 * The event bus: a channel by name (with), or an event interface (of) whose every method answers
 * the channel "<interface>.<method>", so senders and observers of one method meet.
 */
package com.calverex.android.eventbus;

import java.lang.reflect.Proxy;

public final class ThingLiveBus {
    private ThingLiveBus() {
    }

    public static <T> ThingLiveData<T> with(String channelName, Class<T> type) {
        return ThingLiveBusCore.getDefault().with(channelName);
    }

    public static <T> ThingLiveData<T> with(String channelName) {
        return ThingLiveBusCore.getDefault().with(channelName);
    }

    public static void remove(String channelName) {
        ThingLiveBusCore.getDefault().remove(channelName);
    }

    @SuppressWarnings("unchecked")
    public static <E> E of(Class<E> events) {
        return (E) Proxy.newProxyInstance(events.getClassLoader(), new Class<?>[]{events}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return events.getName();
            }
            return ThingLiveBusCore.getDefault().with(events.getName() + "." + method.getName());
        });
    }
}
