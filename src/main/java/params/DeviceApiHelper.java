/* Outline helper left by the shrinker under this name: an API's parameters with one post value. */
package params;

import com.calverex.smart.android.base.ApiParams;

public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static ApiParams createParams(String apiName, String version, String key, Object value) {
        return new ApiParams(apiName, version, key, value);
    }
}
