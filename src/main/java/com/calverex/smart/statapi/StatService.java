/*
 * The analytics service that modules find by its name (a "service" row of the module table): an
 * event id, alone or with its properties.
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
}
