/*
 * Outline helper left by the app's shrinker: builds a cloud API call's parameters.
 */
package app.push.callbacks;

import com.calverex.smart.android.network.ThingApiParams;

public final class ApiParamFactory {
    private ApiParamFactory() {
    }

    /** The call of apiName at apiVersion, posting key = value, signed in or not. */
    public static ThingApiParams buildApiParams(String apiName, String apiVersion, String key, Object value,
            boolean sessionRequire) {
        ThingApiParams params = new ThingApiParams(apiName, apiVersion, key, value);
        params.setSessionRequire(sessionRequire);
        return params;
    }

    /** The same call as buildApiParams (the IoT card manager names it so). */
    public static ThingApiParams createApiParams(String apiName, String apiVersion, String key, Object value,
            boolean sessionRequire) {
        return buildApiParams(apiName, apiVersion, key, value, sessionRequire);
    }

    /** Adds key = value and valueKey = the int to the call's post data. */
    public static void putSyncParams(int intValue, ThingApiParams params, String key, Object value, String valueKey) {
        params.putPostData(key, value);
        params.putPostData(valueKey, intValue);
    }
}
