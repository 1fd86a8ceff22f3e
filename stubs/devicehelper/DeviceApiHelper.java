/* Outline helper left by the shrinker under this name: a device of the home data by its id (handed on to deviceapi's). */
package devicehelper;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return deviceapi.DeviceApiHelper.getDeviceBean(devId);
    }
}
