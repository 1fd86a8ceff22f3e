package api;

import com.calverex.smart.android.network.ThingApiParams;

/** The shrinker's outline helper of a cloud call's parameters with one post value (apihelper.DeviceApiHelper under another name). */
public final class DeviceApiHelper {
    private DeviceApiHelper() {
    }

    public static ThingApiParams createParams(String apiName, String version, String key, Object value) {
        return apihelper.DeviceApiHelper.paramsWithPostData(apiName, version, key, value);
    }
}
