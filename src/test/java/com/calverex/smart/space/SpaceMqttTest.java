/*
 * Checks how the shared SpaceMqtt.INSTANCE registry hands out messages published on the device
 * plugin's MQTT channel. Each callback writes "topic message" into a list. Every assertion depends
 * on the order of register, publish and unregister calls. Because the registry is shared, each
 * test unregisters every callback it registered before its last assertion, so no listener leaks
 * into the next test.
 */
package com.calverex.smart.space;

import static org.junit.Assert.assertEquals;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.space.container.mqtt.SpaceChangeCallback;
import com.calverex.smart.space.container.mqtt.SpaceMqtt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The space's MQTT listener: a registered callback hears the retain channel until it is unregistered, and a new registration listens again. */
@RunWith(RobolectricTestRunner.class)
public class SpaceMqttTest {
    @Test
    public void aCallbackHearsTheRetainChannelOnlyWhileRegistered() {
        List<String> heard = new ArrayList<>();
        SpaceChangeCallback callback = (topic, message) -> heard.add(topic + " " + message);
        // Registration comes before the publish, so the callback receives "space/11 room changed".
        SpaceMqtt.INSTANCE.registerDeviceMqttListener(callback);
        PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance().publish("space/11", "room changed");
        SpaceMqtt.INSTANCE.unRegisterDeviceMqttListener(callback);
        // This publish comes after unregistering, so "after" must not reach the list. The first
        // assertion fails if any delivery is left over.
        PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance().publish("space/11", "after");
        assertEquals(List.of("space/11 room changed"), heard);

        // Registering the same callback instance again must resume delivery. The second list
        // proves it, because it adds "space/12 again" after the first entry.
        SpaceMqtt.INSTANCE.registerDeviceMqttListener(callback);
        PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance().publish("space/12", "again");
        SpaceMqtt.INSTANCE.unRegisterDeviceMqttListener(callback);
        assertEquals(List.of("space/11 room changed", "space/12 again"), heard);
    }

    @Test
    public void aCallbackKeepsHearingWhenAnotherIsUnregistered() {
        List<String> heard = new ArrayList<>();
        SpaceChangeCallback kept = (topic, message) -> heard.add(topic + " " + message);
        SpaceChangeCallback other = (topic, message) -> { };
        SpaceMqtt.INSTANCE.registerDeviceMqttListener(kept);
        SpaceMqtt.INSTANCE.registerDeviceMqttListener(other);
        // Removing one callback must leave the other registered. The message published next proves
        // that kept still receives.
        SpaceMqtt.INSTANCE.unRegisterDeviceMqttListener(other);
        PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance().publish("space/13", "still heard");
        SpaceMqtt.INSTANCE.unRegisterDeviceMqttListener(kept);
        assertEquals(List.of("space/13 still heard"), heard);
    }
}
