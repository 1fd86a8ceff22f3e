/* Outline helper left by the shrinker under this name: a device of the device SDK's data by its id, a cloud API's parameters with one post value. */
package helper;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return deviceapi.DeviceApiHelper.getDeviceBean(devId);
    }

    public static ThingApiParams buildApiParams(String apiName, String version, String key, Object value) {
        return deviceapi.DeviceApiHelper.createParams(apiName, version, key, value);
    }
}
