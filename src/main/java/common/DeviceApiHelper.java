/* Outline helper left by the shrinker under this name: a cloud API's parameters with one post value. */
package common;

import com.calverex.smart.android.base.ApiParams;

public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static ApiParams buildApiParams(String apiName, String version, String key, Object value) {
        return new ApiParams(apiName, version, key, value);
    }
}
