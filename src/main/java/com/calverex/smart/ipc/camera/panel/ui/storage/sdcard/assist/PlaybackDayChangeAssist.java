/*
 * The SD card page's day switcher (DayChangeAssistBase in the page's root view, in the device's
 * time zone), holding the month's days with recordings that the presenter reports, so the page
 * asks the month again only while it knows none.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDayChangeAssist extends DayChangeAssistBase {
    private final List<PlayBackDateBean> mSelectDaysOfMonth = new ArrayList<>();

    public PlaybackDayChangeAssist(Activity activity, View containerView, String devId) {
        super(activity, containerView, devId, "Playback");
    }

    public boolean isSelectDaysOfMonthEmpty() {
        return mSelectDaysOfMonth.isEmpty();
    }

    public void updateSelectDaysOfMonthDate(List<PlayBackDateBean> dateList) {
        mSelectDaysOfMonth.clear();
        if (dateList != null) {
            mSelectDaysOfMonth.addAll(dateList);
        }
    }
}
