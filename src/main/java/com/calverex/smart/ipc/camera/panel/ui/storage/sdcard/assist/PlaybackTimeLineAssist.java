/*
 * The SD card page's time ruler (PlayBackTimebarView in the page's root view): set up in the
 * device's time zone with the recording colours and the page's drag listener; the day's pieces and
 * the play time go onto it, and a drag of the download selection is kept for the download.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.List;

public class PlaybackTimeLineAssist {
    private final PlayBackTimebarView mTimerBarView;
    private long mSelectStartTime;
    private long mSelectEndTime;

    public PlaybackTimeLineAssist(Activity activity, View containerView, String devId, boolean isSupportAov,
                                  PlayBackTimebarView.OnBarMoveListener onBarMoveListener) {
        mTimerBarView = containerView.findViewById(R.id.camera_time_bar);
        mTimerBarView.setSupportAov(isSupportAov);
        mTimerBarView.setAIRecordColor(0x34, 0xE7, 0x4C);
        mTimerBarView.setRecordColor(0xFF, 0x59, 0x2A);
        mTimerBarView.setAovColor(0x34, 0xE7, 0xC9);
        mTimerBarView.initData();
        mTimerBarView.setTimeZone(CameraTimeUtil.getTimeZone(devId));
        mTimerBarView.setOnBarMoveListener(onBarMoveListener);
        mTimerBarView.setOnSelectedTimeListener(new PlayBackTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                mSelectStartTime = startTime;
                mSelectEndTime = endTime;
            }
        });
    }

    public void clearTimeLine() {
        mTimerBarView.setQueryNewVideoData(false);
    }

    public long getSelectStartTime() {
        return mSelectStartTime;
    }

    public long getSelectEndTime() {
        return mSelectEndTime;
    }

    public PlayBackTimebarView getTimerBarView() {
        return mTimerBarView;
    }

    public boolean isSelectTimeArea() {
        return mTimerBarView.isSelectTimeArea();
    }

    public void onScreenViewConfigurationChanged(Configuration configuration) {
        mTimerBarView.setForcePortrait(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /** The day's start in seconds, as the ruler's start of day in milliseconds. */
    public void setCurrentTimeConfig(long currentTime) {
        mTimerBarView.setCurrentTimeConfig(currentTime * 1000);
    }

    public void showSelectTimeArea(boolean isShow) {
        mTimerBarView.showSelectTimeArea(isShow);
        if (isShow) {
            mTimerBarView.setSelectTimeAreaRange(10L, 600L);
        } else {
            mSelectStartTime = 0;
            mSelectEndTime = 0;
        }
    }

    public void updateTimerRuler(List<TimePieceBean> timePieceBeans, TimePieceBean timePieceBean, long recCurrentTime) {
        mTimerBarView.setRecordDataExistTimeClipsList(timePieceBeans, timePieceBean);
        if (recCurrentTime > 0) {
            mTimerBarView.setCurrentTimeInMillisecond(recCurrentTime);
        }
    }

    public void updateTimerRulerCurrentTime(long timeStamp) {
        mTimerBarView.setCurrentTimeInMillisecond(timeStamp);
    }
}
