package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

/**
 * The analytics service that the modules reach through MicroContext: an event by its id.
 */
public abstract class StatService extends MicroService {
    public abstract void event(String eventId);
}
