/*
 * Stand-in for AndroidX Navigation's controller of one host: its graph, and the destination it
 * shows (the graph's start, with the arguments given, then the one navigated to).
 */
package androidx.navigation;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

public class NavController {
    private final NavHostFragment host;
    private NavGraph graph;

    public NavController(NavHostFragment host) {
        this.host = host;
    }

    public NavInflater getNavInflater() {
        return new NavInflater(host.requireContext());
    }

    public NavGraph getGraph() {
        return graph;
    }

    public void setGraph(NavGraph graph, Bundle startDestinationArgs) {
        this.graph = graph;
        navigate(graph.getStartDestination(), startDestinationArgs);
    }

    /** Shows the destination of the id, or of the action of that id. */
    public void navigate(int destId, Bundle args) {
        String className = graph.getClassName(graph.resolve(destId));
        if (className == null) {
            throw new IllegalStateException("no screen for the destination " + destId);
        }
        host.show(className, args);
    }
}
