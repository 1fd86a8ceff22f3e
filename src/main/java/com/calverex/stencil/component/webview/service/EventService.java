package com.calverex.stencil.component.webview.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stencil web container's page event service (in no file): an event goes to the listener set for
 * its id, whose result says whether it took the event; with none set the page handles it itself.
 */
public final class EventService {
    private static final EventService INSTANCE = new EventService();

    public interface EventListener {
        boolean onEvent(Object... args);
    }

    public static final class EventResult {
        public final boolean isSuccess;

        EventResult(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    private final Map<EventId, EventListener> listeners = new ConcurrentHashMap<>();

    public static EventService getInstance() {
        return INSTANCE;
    }

    public void setListener(EventId id, EventListener listener) {
        if (listener == null) listeners.remove(id);
        else listeners.put(id, listener);
    }

    public EventResult onEvent(EventId id, Object... args) {
        EventListener listener = listeners.get(id);
        return new EventResult(listener != null && listener.onEvent(args));
    }
}
