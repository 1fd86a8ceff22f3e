/*
 * Stand-in for the analytics SDK behind StatService: nothing leaves this machine; each event is
 * logged and kept, in order, in events (its id under "eventId", with its properties); a page's
 * timed event is kept when it ends, with its duration.
 */
package standin.analytics;

import android.util.Log;

import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatServiceStandIn extends StatService {
    public static final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();

    @Override
    public void eventObjectMap(String eventId, Map<String, Object> values) {
        Map<String, Object> event = new HashMap<>(values == null ? new HashMap<>() : values);
        event.put("eventId", eventId);
        events.add(event);
        Log.i("StatService", "event " + event);
    }

    @Override
    public void event(String eventId) {
        eventObjectMap(eventId, null);
    }

    private final Map<Object, Object[]> begun = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void beginEvent(String eventId, Object obj, Map<String, Object> publicMap, Map<String, Object> privateMap) {
        begun.put(obj, new Object[]{eventId, System.currentTimeMillis()});
    }

    /** Keeps the begun event with its duration in ms ("duration"); an end without a begin keeps nothing. */
    @Override
    public void endEvent(Object obj, Map<String, Object> publicMap, Map<String, Object> privateMap) {
        Object[] start = begun.remove(obj);
        if (start == null) return;
        Map<String, Object> values = merged(publicMap, privateMap);
        values.put("duration", System.currentTimeMillis() - (Long) start[1]);
        eventObjectMap((String) start[0], values);
    }

    @Override
    public void trackEvent(Object obj, Map<String, Object> publicMap, Map<String, Object> privateMap) {
        eventObjectMap(String.valueOf(obj), merged(publicMap, privateMap));
    }

    private static Map<String, Object> merged(Map<String, Object> publicMap, Map<String, Object> privateMap) {
        Map<String, Object> values = new HashMap<>();
        if (publicMap != null) values.putAll(publicMap);
        if (privateMap != null) values.putAll(privateMap);
        return values;
    }
}
