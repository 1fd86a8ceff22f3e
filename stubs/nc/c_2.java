/*
 * The shrinker's short name of React Native's MapBuilder: c(value, key) is MapBuilder.of(key, value).
 */
package nc;

import com.facebook.react.common.MapBuilder;

import java.util.Map;

public final class c_2 {
    private c_2() {
    }

    public static Map c(Object value, Object key) {
        return MapBuilder.of(key, value);
    }
}
