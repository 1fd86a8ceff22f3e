/* Outline helper left by the shrinker under this name: a cloud API's parameters, and a log line. */
package support;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.utils.L;

public final class ErrorLog {
    private ErrorLog() {
    }

    /** The API's parameters with its session flag. */
    public static ThingApiParams createParams(String apiName, String version, boolean sessionRequire) {
        ApiParams params = new ApiParams(apiName, version);
        params.setSessionRequire(sessionRequire);
        return params;
    }

    /** Logs the text and its value under the tag. */
    public static void log(String text, String value, String tag) {
        L.e(tag, text + value);
    }
}
