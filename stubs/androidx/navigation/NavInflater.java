/*
 * Stand-in for AndroidX Navigation's graph inflater. This build's resource compiler has no
 * "navigation" resource type, so a graph is an XML resource: <navigation> with one <fragment
 * android:id android:name> per destination; the first is the start.
 */
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class NavInflater {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String APP = "http://schemas.android.com/apk/res-auto";
    private final Context context;

    public NavInflater(Context context) {
        this.context = context;
    }

    public NavGraph inflate(int graphResId) {
        NavGraph graph = new NavGraph();
        try (XmlResourceParser parser = context.getResources().getXml(graphResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("action".equals(parser.getName())) {
                    graph.actions.put(parser.getAttributeResourceValue(ANDROID, "id", 0),
                            parser.getAttributeResourceValue(APP, "destination", 0));
                }
                if (!"fragment".equals(parser.getName())) continue;
                int id = parser.getAttributeResourceValue(ANDROID, "id", 0);
                graph.destinations.put(id, parser.getAttributeValue(ANDROID, "name"));
                if (graph.getStartDestination() == 0) graph.setStartDestination(id);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read navigation graph " + graphResId, e);
        }
        return graph;
    }
}
