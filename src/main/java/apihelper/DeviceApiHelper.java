/*
 * Builds the parameters of a device cloud call with one post data entry.
 */
package apihelper;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;

public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static ThingApiParams paramsWithPostData(String apiName, String version, String key, Object value) {
        ThingApiParams params = new ApiParams(apiName, version);
        params.putPostData(key, value);
        return params;
    }

    public static ThingApiParams buildParams(String apiName, String version, String key, Object value) {
        return paramsWithPostData(apiName, version, key, value);
    }
}
