/*
 * The presenter of the motion alarm's time page: the alarm sounds all day, or only in a period
 * (motion_timer_switch on) given by motion_timer_setting ("HH:mm|HH:mm"), the camera data point
 * standard's codes. A period whose start is not before its end is refused with a dialog; a choice
 * saved is sent to the camera (the period first) and the page closes once the camera has it.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;

public class CameraLocalAlarmOpenTimePresenter extends BasePanelMorePresenter {
    static final String DP_TIMER_SWITCH = "motion_timer_switch";
    static final String DP_TIMER_SETTING = "motion_timer_setting";

    private final ILocalAlarmOpenTimeView mView;
    private final FuncListModel mModel;

    public CameraLocalAlarmOpenTimePresenter(Context context, ILocalAlarmOpenTimeView view, String devId) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        setmModel(mModel);
        String period = mModel.getCamera().queryValueByDPCode(DP_TIMER_SETTING, String.class);
        String[] startAndEnd = period != null && period.matches("\\d\\d:\\d\\d\\|\\d\\d:\\d\\d") ? period.split("\\|") : new String[]{"00:00", "23:59"};
        mView.isShowAllOpenTime(true);
        mView.isShowSelectedOpenTime(mModel.getCamera().querySupportByDPCode(DP_TIMER_SETTING));
        mView.setMitionTimePiece(startAndEnd);
        mView.showAllPanelView(isMotionAlarmModelAll());
    }

    /** Whether the alarm keeps to a period. */
    public boolean isMotionAlarmModelAll() {
        return Boolean.TRUE.equals(mModel.getCamera().queryValueByDPCode(DP_TIMER_SWITCH, Boolean.class));
    }

    public boolean setMotionMonitorTimePiece(String start, String end) {
        if (start == null || end == null) return true; // the period is not changed
        if (start.compareTo(end) >= 0) {
            mView.showErrorDialog();
            return false;
        }
        mModel.getCamera().publishDP(DP_TIMER_SETTING, start + "|" + end, null);
        return true;
    }

    public void setMotionAlarmModelAll(boolean period) {
        mModel.getCamera().publishDP(DP_TIMER_SWITCH, period, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203) mView.finish();
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
