/* A day of recordings as the playback panel shows it: its pieces, the piece playing and the event pieces. */
package com.calverex.smart.ipc.panel.api.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * All three references are final and are assigned straight from the constructor's arguments, so
 * the lists are shared with the caller, not copied.
 */
public class PlayBackBean {
    private final List<TimePieceBean> timePieceBeans;
    private final TimePieceBean currentTimePieceBean;
    private final List<TimePieceBean> eventTimePieceBeans;

    /**
     * Used for a day without event pieces: it passes null, so getEventTimePieceBeans then returns
     * null, not an empty list.
     */
    public PlayBackBean(List<TimePieceBean> timePieceBeans, TimePieceBean currentTimePieceBean) {
        this(timePieceBeans, currentTimePieceBean, null);
    }

    public PlayBackBean(List<TimePieceBean> timePieceBeans, TimePieceBean currentTimePieceBean, List<TimePieceBean> eventTimePieceBeans) {
        this.timePieceBeans = timePieceBeans;
        this.currentTimePieceBean = currentTimePieceBean;
        this.eventTimePieceBeans = eventTimePieceBeans;
    }

    public List<TimePieceBean> getTimePieceBeans() {
        return timePieceBeans;
    }

    /**
     * May be null, as neither constructor checks its argument.
     */
    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePieceBean;
    }

    public List<TimePieceBean> getEventTimePieceBeans() {
        return eventTimePieceBeans;
    }
}
