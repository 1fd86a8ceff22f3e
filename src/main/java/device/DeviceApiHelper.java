/* Outline helper left by the shrinker under this name: a device of the device SDK's data by its id (deviceapi's). */
package device;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return deviceapi.DeviceApiHelper.getDeviceBean(devId);
    }
}
