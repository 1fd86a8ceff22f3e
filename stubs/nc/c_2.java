/*
 * The shrinker's short name of React Native's MapBuilder: c(value, key) is MapBuilder.of(key, value).
 */
package nc;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
    private c_2() {
    }

    public static Map c(Object value, Object key) {
        Map<Object, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
