/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a library package):
 * each member builds a small HashMap or Bundle of the keys and values given.
 */
package chip.devicecontroller;

import android.os.Bundle;

import java.util.HashMap;

public final class MapAndBundleBuilders {
    private MapAndBundleBuilders() {
    }

    /** A Bundle of one string. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** A HashMap of two entries. */
    public static HashMap<String, Object> mapOf(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** A HashMap of a code and a message under the keys given. */
    public static HashMap<String, Object> codeMessageMap(int code, String codeKey, String messageKey, Object message) {
        return mapOf(codeKey, code, messageKey, message);
    }
}
