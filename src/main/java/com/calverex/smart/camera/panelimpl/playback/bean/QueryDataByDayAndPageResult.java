/*
 * What one day's playback query found: whether every page came, the recorded pieces and the event
 * pieces among them.
 */
package com.calverex.smart.camera.panelimpl.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class QueryDataByDayAndPageResult {
    private final boolean success;
    private final List<TimePieceBean> fragmentTimeList;
    private final List<TimePieceBean> eventTimeList;

    public QueryDataByDayAndPageResult(boolean success, List<TimePieceBean> fragmentTimeList, List<TimePieceBean> eventTimeList) {
        this.success = success;
        this.fragmentTimeList = fragmentTimeList;
        this.eventTimeList = eventTimeList;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<TimePieceBean> getFragmentTimeList() {
        return fragmentTimeList;
    }

    public List<TimePieceBean> getEventTimeList() {
        return eventTimeList;
    }
}
