/*
 * Stand-in for AndroidX Navigation's graph (the library is not served): the destinations of a
 * graph resource, each an id with the Fragment class that shows it, and the one to start on
 * (the first, unless set), and its actions, each an id leading to a destination.
 */
package androidx.navigation;

import java.util.LinkedHashMap;
import java.util.Map;

public class NavGraph {
    final Map<Integer, String> destinations = new LinkedHashMap<>();
    final Map<Integer, Integer> actions = new LinkedHashMap<>();
    private int startDestination;

    public void setStartDestination(int startDestId) {
        startDestination = startDestId;
    }

    public int getStartDestination() {
        return startDestination;
    }

    /** The Fragment class of a destination; null when the graph has no such destination or no class for it. */
    public String getClassName(int destId) {
        return destinations.get(destId);
    }

    /** The destination an action leads to; an id that is no action is taken as a destination. */
    public int resolve(int actionOrDestId) {
        Integer destination = actions.get(actionOrDestId);
        return destination != null ? destination : actionOrDestId;
    }
}
