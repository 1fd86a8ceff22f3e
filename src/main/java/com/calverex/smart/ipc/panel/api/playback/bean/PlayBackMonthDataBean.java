/* A month of the SD card's recordings: the days of each month asked so far, and this month's days. */
package com.calverex.smart.ipc.panel.api.playback.bean;

import java.util.List;
import java.util.Map;

public class PlayBackMonthDataBean {
    private final Map<String, List<String>> monthDayMap;
    private final List<PlayBackDateBean> dayList;

    public PlayBackMonthDataBean(Map<String, List<String>> monthDayMap, List<PlayBackDateBean> dayList) {
        this.monthDayMap = monthDayMap;
        this.dayList = dayList;
    }

    public Map<String, List<String>> getMonthDayMap() {
        return monthDayMap;
    }

    public List<PlayBackDateBean> getDayList() {
        return dayList;
    }
}
