/*
 * The report of an event sent to a container's JavaScript: its channel, name and data.
 */
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIEvent;

import java.util.Map;

public class TUNIEventReportBean extends TUNIReportBean {
    private final String channelName;
    private final TUNIEvent<?> event;

    public TUNIEventReportBean(String contextId, String channelName, TUNIEvent<?> event) {
        super(contextId, "TTT_EVENT_PUSH");
        this.channelName = channelName;
        // convertParams reads the event's fields directly, so event must not be null by then.
        this.event = event;
    }

    @Override
    public Map<String, Object> convertParams() {
        // Starts from the base map, which holds contextId, and adds the channel name and the
        // event's name and data; the event's taskId is left out.
        Map<String, Object> params = super.convertParams();
        params.put("channelName", channelName);
        params.put("eventName", event.eventName);
        params.put("data", event.data);
        return params;
    }
}
