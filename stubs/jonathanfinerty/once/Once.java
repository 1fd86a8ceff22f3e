/*
 * Stand-in for Once (jonathanfinerty.once, not served): remembers, for this run of the app, which
 * tagged actions were done.
 */
package jonathanfinerty.once;

import java.util.HashSet;
import java.util.Set;

public class Once {
    public static final int THIS_APP_SESSION = 2;
    private static final Set<String> done = new HashSet<>();

    public static boolean beenDone(int scope, String tag) {
        return done.contains(tag);
    }

    public static void markDone(String tag) {
        done.add(tag);
    }
}
