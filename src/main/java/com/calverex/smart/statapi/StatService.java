/*
 * The analytics service that modules find by its name (a "service" row of the module table): an
 * event id, alone or with its properties, and a page's timed and one-shot events.
 */
package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.HashMap;
import java.util.Map;

public abstract class StatService extends MicroService {
    public abstract void eventObjectMap(String eventId, Map<String, Object> values);

    public abstract void event(String eventId);

    /** An event with text properties. */
    public void event(String eventId, Map<String, String> values) {
        eventObjectMap(eventId, new HashMap<>(values));
    }

    /** A page's timing starts: obj (the page) is handed to endEvent when it ends. */
    public abstract void beginEvent(String eventId, Object obj, Map<String, Object> publicMap, Map<String, Object> privateMap);

    public abstract void endEvent(Object obj, Map<String, Object> publicMap, Map<String, Object> privateMap);

    /** A one-shot event of a page. */
    public abstract void trackEvent(Object obj, Map<String, Object> publicMap, Map<String, Object> privateMap);
}
