package com.calverex.stencil.component.webview.service;

/**
 * The stencil web container's page event service (in no file): no file of the tree listens to a page
 * event, so none is taken and the page handles each itself.
 */
public final class EventService {
    private static final EventService INSTANCE = new EventService();

    public static final class EventResult {
        public final boolean isSuccess;

        EventResult(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static EventService getInstance() {
        return INSTANCE;
    }

    public EventResult onEvent(EventId id, Object... args) {
        return new EventResult(false);
    }
}
