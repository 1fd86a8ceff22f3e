package com.calverex.smart.familylist.ui.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

/**
 * Sends the home-switch popup's analytics events to the stat service; with none registered the
 * event is dropped.
 */
public final class StatUtil {
    private StatUtil() {
    }

    public static void setStatEvent(String eventId) {
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId);
        }
    }
}
