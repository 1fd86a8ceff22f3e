/*
 * The event bus's channels by name; a channel leaves when its last observer does.
 */
package com.calverex.android.eventbus;

import java.util.HashMap;
import java.util.Map;

public final class ThingLiveBusCore {
    /**
     * The single channel registry that ThingLiveBus delegates to.
     */
    private static final ThingLiveBusCore DEFAULT = new ThingLiveBusCore();

    /**
     * A plain HashMap, kept consistent because every access goes through a synchronized method.
     */
    private final Map<String, ThingLiveData<?>> channels = new HashMap<>();

    public static ThingLiveBusCore getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ThingLiveData<T> with(String channelName) {
        // The type parameter is unchecked: asking for one name with two types returns the same
        // object, and a wrong cast fails only when a value is used.
        ThingLiveData<?> channel = channels.get(channelName);
        if (channel == null) {
            channel = new ThingLiveData<T>(channelName);
            channels.put(channelName, channel);
        }
        return (ThingLiveData<T>) channel;
    }

    public synchronized void remove(String channelName) {
        channels.remove(channelName);
    }

    public synchronized void remove(ThingLiveData<?> channel) {
        // Removes only when this exact object is still registered, so an old channel leaving
        // cannot drop a newer one of the same name.
        if (channels.get(channel.getChannelName()) == channel) channels.remove(channel.getChannelName());
    }
}
