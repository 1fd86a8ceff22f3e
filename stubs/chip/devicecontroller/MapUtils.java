/*
 * Stand-in for the shrinker's outline helper chip.devicecontroller.MapUtils (in no file): builds the
 * request maps the mini-app IDE's cloud requests start from.
 */
package chip.devicecontroller;

import java.util.HashMap;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map holding the one entry given. */
    public static HashMap hashMapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
