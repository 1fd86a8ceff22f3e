/*
 * The shrinker's outline helper that builds a one-field JSON object (a statistic's parameter).
 */
package android.support.v4.media.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class JsonBuilder {
    private JsonBuilder() {
    }

    public static JSON of(String key, Object value) {
        return new JSONObject().fluentPut(key, value);
    }
}
