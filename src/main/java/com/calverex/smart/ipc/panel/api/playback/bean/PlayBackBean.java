/* A day's SD card recordings as the playback page shows them: the slices, the one playing and the event slices. */
package com.calverex.smart.ipc.panel.api.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class PlayBackBean {
    private final List<TimePieceBean> timePieceBeans;
    private final TimePieceBean currentTimePieceBean;
    private final List<TimePieceBean> eventTimePieceBeans;

    public PlayBackBean(List<TimePieceBean> timePieceBeans, TimePieceBean currentTimePieceBean, List<TimePieceBean> eventTimePieceBeans) {
        this.timePieceBeans = timePieceBeans;
        this.currentTimePieceBean = currentTimePieceBean;
        this.eventTimePieceBeans = eventTimePieceBeans;
    }

    public List<TimePieceBean> getTimePieceBeans() {
        return timePieceBeans;
    }

    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePieceBean;
    }

    public List<TimePieceBean> getEventTimePieceBeans() {
        return eventTimePieceBeans;
    }
}
