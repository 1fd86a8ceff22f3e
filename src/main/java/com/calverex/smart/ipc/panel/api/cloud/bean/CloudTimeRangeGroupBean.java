/* The cloud events of one hour, as the event list groups them: the hour shown, its first event's start and the events. */
package com.calverex.smart.ipc.panel.api.cloud.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

public class CloudTimeRangeGroupBean {
    private final String hour;
    private final int startTime;
    private final List<TimeRangeBean> timeRangeBeans;

    public CloudTimeRangeGroupBean(String hour, int startTime, List<TimeRangeBean> timeRangeBeans) {
        this.hour = hour;
        this.startTime = startTime;
        this.timeRangeBeans = timeRangeBeans;
    }

    public String getHour() {
        return hour;
    }

    public List<TimeRangeBean> getTimeRangeBeans() {
        return timeRangeBeans;
    }

    public void putTimeRange(TimeRangeBean timeRangeBean) {
        timeRangeBeans.add(timeRangeBean);
    }
}
