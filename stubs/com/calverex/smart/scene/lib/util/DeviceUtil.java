/*
 * Stand-in for the scene library's device helper, as far as the space's scene observer uses it:
 * listeners of a device MQTT protocol's messages, by the message's bean class. There is no MQTT
 * connection in this build; a message published here (as the device cloud would push it) reaches
 * the listeners of its class, on the caller's thread.
 */
package com.calverex.smart.scene.lib.util;

import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceUtil {
    private static final Map<Class<?>, List<IDeviceMqttProtocolListener<?>>> LISTENERS = new ConcurrentHashMap<>();

    private DeviceUtil() {
    }

    public static <T> void registerDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener) {
        LISTENERS.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static <T> void unRegisterDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener) {
        List<IDeviceMqttProtocolListener<?>> listeners = LISTENERS.get(type);
        if (listeners != null) listeners.remove(listener);
    }

    /** A message pushed to the app: the listeners of its class are told it. */
    @SuppressWarnings("unchecked")
    public static <T> void publish(T message) {
        List<IDeviceMqttProtocolListener<?>> listeners = LISTENERS.get(message.getClass());
        if (listeners == null) return;
        for (IDeviceMqttProtocolListener<?> listener : listeners) {
            ((IDeviceMqttProtocolListener<T>) listener).onResult(message);
        }
    }
}
