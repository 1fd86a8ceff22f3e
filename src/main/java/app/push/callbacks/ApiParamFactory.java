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
}
