/*
 * The indoor receiver's do-not-disturb, on the camera: its switch (the data point
 * ipc_receiver_no_disturb) and its periods, each a pair of the camera's timers of the category
 * receiver_no_disturb: the start timer turns the point on at the start time, the end timer turns
 * it off at the end time, both on the period's days and under its name. A period is read as a
 * start timer and the end timer that follows it.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.timer.manager.ThingTimerManager;
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack;
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder;

import java.util.ArrayList;
import java.util.List;

public class ReceiverNoDisturbModel extends FuncListModel {
    public static final String DP_NO_DISTURB = "ipc_receiver_no_disturb";
    static final String CATEGORY = "receiver_no_disturb";

    /** The answer of a timer request: the timers, or null when it failed. */
    public interface TimersListener {
        void onTimers(List<AlarmTimerBean> timers);
    }

    public ReceiverNoDisturbModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    private TimerManagerBuilder builder(TimersListener listener) {
        TimerManagerBuilder builder = new TimerManagerBuilder();
        builder.setDeviceId(mDevId);
        builder.setCategory(CATEGORY);
        builder.setCallback(new IThingTimerCallBack() {
            @Override
            public void successful(List<? extends AlarmTimerBean> list) {
                listener.onTimers(list == null ? new ArrayList<>() : new ArrayList<>(list));
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                listener.onTimers(null);
            }
        });
        return builder;
    }

    private TimerManagerBuilder timer(String timerId, String time, String loops, String aliasName, boolean on, TimersListener listener) {
        TimerManagerBuilder builder = builder(listener);
        builder.setTimerId(timerId == null ? "" : timerId);
        builder.setTime(time);
        builder.setLoops(loops);
        builder.setAliasName(aliasName);
        builder.setDps(new JSONObject().fluentPut(DP_NO_DISTURB, on).toJSONString());
        return builder;
    }

    /** The periods, or null when the cloud could not give them. */
    public void getPeriods(PeriodsListener listener) {
        new ThingTimerManager().getTimerList(builder(timers -> {
            if (timers == null) {
                listener.onPeriods(null);
                return;
            }
            List<CameraReceiverNotDisturbPeriodBean> periods = new ArrayList<>();
            AlarmTimerBean start = null;
            for (AlarmTimerBean timer : timers) {
                boolean on = String.valueOf(timer.getValue()).contains("true");
                if (on) {
                    start = timer;
                } else if (start != null) {
                    periods.add(new CameraReceiverNotDisturbPeriodBean(start.getTime(), timer.getTime(), start.getLoops(),
                            start.getAliasName(), start.getGroupId(), timer.getGroupId()));
                    start = null;
                }
            }
            listener.onPeriods(periods);
        }));
    }

    public interface PeriodsListener {
        void onPeriods(List<CameraReceiverNotDisturbPeriodBean> periods);
    }

    /** Adds (ids null) or changes a period's two timers; done hears whether both were kept. */
    public void savePeriod(String startId, String endId, String startTime, String endTime, String loops, String aliasName, DoneListener done) {
        boolean add = startId == null;
        TimerManagerBuilder end = timer(endId, endTime, loops, aliasName, false, timers -> done.onDone(timers != null));
        TimerManagerBuilder start = timer(startId, startTime, loops, aliasName, true, timers -> {
            if (timers == null) {
                done.onDone(false);
            } else if (add) {
                new ThingTimerManager().addTimer(end);
            } else {
                new ThingTimerManager().editTimer(end);
            }
        });
        if (add) {
            new ThingTimerManager().addTimer(start);
        } else {
            new ThingTimerManager().editTimer(start);
        }
    }

    /** Deletes a period's two timers. */
    public void removePeriod(String startId, String endId, DoneListener done) {
        TimerManagerBuilder end = builder(timers -> done.onDone(timers != null));
        end.setTimerId(endId);
        TimerManagerBuilder start = builder(timers -> {
            if (timers == null) done.onDone(false);
            else new ThingTimerManager().deleteTimer(end);
        });
        start.setTimerId(startId);
        new ThingTimerManager().deleteTimer(start);
    }

    public interface DoneListener {
        void onDone(boolean success);
    }
}
