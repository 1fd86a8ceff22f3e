/*
 * Stand-in for the analytics SDK behind StatService: nothing leaves this machine; each event is
 * logged and kept, in order, in events (its id under "eventId", with its properties).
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
}
