/* Outline helper left by the shrinker under this name: a device of the device SDK's data by its id, a cloud API's parameters. */
package deviceapi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null || devId == null ? null : plugin.getDataInstance().getDeviceBean(devId);
    }

    /** The API's parameters with one post value. */
    public static ThingApiParams createParams(String apiName, String version, String key, Object value) {
        return new ApiParams(apiName, version, key, value);
    }
}
