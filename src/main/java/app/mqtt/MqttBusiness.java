/*
 * A network Business subclass that looks up the device plugin service and builds its listener when
 * an instance is created, then removes that listener from the plugin's MQTT channel when
 * destroyed.
 */
package app.mqtt;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.b_2;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.interior.api.IThingDevicePlugin;

import java.util.HashSet;

// Unregisters its MQTT retain channel listener when destroyed.
public class MqttBusiness extends Business {
    public static final HashSet registry = new HashSet();
    public final IThingDevicePlugin pluginService = PluginManager.service(IThingDevicePlugin.class);
    public final b_2 mqttListener = new b_2(1);

    @Override
    public final void onDestroy() {
        // The parent teardown runs first.
        super.onDestroy();
        IThingDevicePlugin plugin = this.pluginService;
        // The null check skips unregistering when the service lookup at construction gave null.
        if (plugin != null) {
            plugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(this.mqttListener);
        }
    }
}
