/* Outline helper left by the shrinker under this name: a cloud API's parameters with one value. */
package helper;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;

public final class ConcatKt {
    private ConcatKt() {
    }

    /** The API's parameters with one post value and its session flag. */
    public static ThingApiParams createParams(String apiName, String version, String key, Object value, boolean sessionRequire) {
        ApiParams params = new ApiParams(apiName, version, key, value);
        params.setSessionRequire(sessionRequire);
        return params;
    }
}
