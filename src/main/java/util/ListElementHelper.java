/*
 * The shrinker's outline helper under its made-up name (package util): a cached device by its id.
 */
package util;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class ListElementHelper {
    private ListElementHelper() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
