/*
 * A notification a mini app posts: its name and its payload.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

public class MiniAppNotification {
    private final String eventName;
    private final Object payload;

    public MiniAppNotification(String eventName, Object payload) {
        this.eventName = eventName;
        this.payload = payload;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getPayload() {
        return payload;
    }
}
