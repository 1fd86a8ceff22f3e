/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a library package):
 * a map of key and value pairs.
 */
package androidx.camera.core.impl;

public final class MapBuilders {
    private MapBuilders() {
    }

    /** A map of the key and value pairs given in turn. */
    public static java.util.HashMap<String, Object> mapOfPairs(String... keysAndValues) {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
