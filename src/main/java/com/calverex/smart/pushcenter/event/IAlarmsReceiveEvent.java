package com.calverex.smart.pushcenter.event;

import com.calverex.smart.pushcenter.bean.PushAlarmGroupBean;

/**
 * Told of each further security alarm (registered on the SDK's event bus).
 */
public interface IAlarmsReceiveEvent {
    void onEventMainThread(PushAlarmGroupBean event);
}
