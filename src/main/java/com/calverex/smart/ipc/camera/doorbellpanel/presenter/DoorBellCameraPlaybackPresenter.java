/*
 * Drives the doorbell's SD card playback page (in no file; written from the page's calls, its view
 * contract and the messages its model posts): the doorbell is connected while the page is in
 * front, then the day's recorded pieces are asked (the page plays the first), the month's recorded
 * days for the calendar and the sound. A piece chosen plays, the loading shown until its first
 * frame; its end shows the end. A picked calendar day asks that day's pieces. An abnormal card is
 * offered a format at the start. Full screen
 * follows the orientation; a tap on the video there shows or hides the tool bars.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorBellCameraPlaybackModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;
import java.util.Locale;

/**
 * Turns the model's handler messages into page updates and keeps the flags that decide what the
 * next call does. The connecting flag blocks a second connect while one is pending, and connected
 * decides whether onResume connects or resumes. The playing and paused flags decide whether
 * onPause pauses. The selected year, month and day start at today and are shared by the day text,
 * the calendar and every day inquiry. A day's pieces never travel in a message; they are read from
 * the model's cache under its day key.
 */
public class DoorBellCameraPlaybackPresenter extends BasePresenter {
    private static final int MSG_CONNECT = 2033;
    private static final int MSG_MUTE = 2024;
    private static final int MSG_PLAY_START = 2025;
    private static final int MSG_PLAY_PAUSE = 2026;
    private static final int MSG_MONTH_DATA = 2035;
    private static final int MSG_PLAY_ERROR = 2039;
    private static final int MSG_PLAY_FINISH = 2040;
    private static final int MSG_DAY_DATA = 2045;
    private static final int MSG_DAY_ERROR = 2046;
    private static final int MSG_FRAME = 2052;
    private static final int MSG_DAY_EMPTY = 2105;
    /**
     * This is the stateSDCard value that opens the format dialog; any other value shows nothing.
     */
    private static final int SD_ABNORMAL = 2;

    private final Context mContext;
    private final IDoorBellCameraPlaybackView mView;
    private final DoorBellCameraPlaybackModel mModel;
    /**
     * Built on the first calendManagerShow and reused afterwards, so it stays null until then;
     * onDestroy and the month message check for that.
     */
    private CalendarManager calendar;
    private int year;
    private int month;
    private int day;
    private boolean connected;
    /**
     * This is true from the connect request until MSG_CONNECT arrives, whatever the result, so
     * repeated onResume calls send only one connect.
     */
    private boolean connecting;
    private boolean playing;
    private boolean paused;
    /**
     * Only onConfigurationChanged sets this, true in landscape. It starts false, so isPortrait is
     * true before any change.
     */
    private boolean allScreen;

    public DoorBellCameraPlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new DoorBellCameraPlaybackModel(context, mHandler, devId);
        // Today is read in the device's time zone, so the first day asked follows the camera's own
        // date rather than the phone's.
        java.util.Calendar today = java.util.Calendar.getInstance(CameraTimeUtil.getTimeZone(devId));
        year = today.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added; January is stored as 1.
        month = today.get(java.util.Calendar.MONTH) + 1;
        day = today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getCurrentDayString() {
        // Locale.US keeps the digits ASCII in any phone language, and the fields are zero-padded:
        // year 5, month 3, day 7 gives 0005-03-07.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public boolean isPortrait() {
        return !allScreen;
    }

    public void generateMonitor(Object monitor) {
        // A null monitor is ignored and no camera view is made.
        if (monitor != null) {
            mModel.generateCameraView(monitor);
        }
    }

    public void checkDeviceStorage() {
        if (mModel.stateSDCard() == SD_ABNORMAL) {
            mView.showFormatSDCardDialog();
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public void onResume() {
        // There are three cases here. If not connected and nothing is pending, it starts a connect
        // behind the connecting loading; if a connect is pending, it waits. If connected and
        // paused, it resumes; if connected and playing, it does nothing.
        if (!connected) {
            if (!connecting) {
                connecting = true;
                mView.startVideoLoading(0, R.string.ipc_errmsg_stream_connect);
                mModel.connect();
            }
        } else if (paused) {
            mModel.resumePlayback();
        }
    }

    public void onPause() {
        // Only a running piece is paused. The paused flag itself turns true only when the model
        // posts MSG_PLAY_PAUSE.
        if (playing && !paused) {
            mModel.pausePlayback();
        }
    }

    public void startPlayback(TimePieceBean bean) {
        // A null piece is ignored. The playing flag is set later, when MSG_PLAY_START comes back.
        if (bean == null) {
            return;
        }
        mView.startVideoLoading(0, R.string.ipc_status_stream);
        mModel.startPlayback(bean);
    }

    public void mute() {
        mModel.mute();
    }

    public void calendManagerShow() {
        if (calendar == null) {
            calendar = new CalendarManager(mContext, 0);
            calendar.setTimeZone(CameraTimeUtil.getTimeZone(mModel.getDevId()));
            calendar.setOnChooseListener((y, m, d, overDue, flag, extension) -> {
                // The picker closes first. An overdue day changes nothing; any other day becomes
                // the selection, updates both day views and asks for that day's pieces.
                calendar.dismiss();
                if (overDue) return;
                year = y;
                month = m;
                day = d;
                mView.updateDayText(getCurrentDayString());
                mView.setCurrentDay(getCurrentDayString());
                mModel.backDataInquiryByDay(year, month, day);
            });
            calendar.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
                @Override
                public void onNextMonthClick(int y, int m) {
                    // Paging the calendar asks for that month's recorded days; MSG_MONTH_DATA
                    // later marks them usable on the picker.
                    mModel.getDataDaysMap(y, m);
                }

                @Override
                public void onPreMonthClick(int y, int m) {
                    mModel.getDataDaysMap(y, m);
                }

                @Override
                public void onTodayClick() {
                    calendar.resetSelectCurrentDay();
                }

                @Override
                public void cancel() {
                    calendar.dismiss();
                }
            });
        }
        // This runs on every show, so the picker opens on the selected day and that month's
        // recorded days are asked again.
        calendar.setCurrentSelectedDay(year, month, day);
        calendar.show();
        mModel.getDataDaysMap(year, month);
    }

    public void videoViewClick() {
        // In portrait a tap does nothing. In full screen it flips the tool bars against their
        // current visibility.
        if (allScreen) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        allScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (allScreen) {
            mView.fullScreen();
        } else {
            mView.portraitScreen();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECT:
                connecting = false;
                // An arg1 of 0 means the connection succeeded, and only then are the mute state
                // and the selected day's pieces asked. After a failure connected stays false, so
                // the next onResume tries again.
                if (msg.arg1 == 0) {
                    connected = true;
                    mModel.getMuteValue();
                    mModel.backDataInquiryByDay(year, month, day);
                } else {
                    mView.showNoplaybackUI(mContext.getString(R.string.ipc_errmsg_stream_connectfail), false);
                }
                break;
            case MSG_DAY_DATA:
                // The pieces are read from the model's cache under its current day key. A null or
                // empty list shows the no-playback view, as MSG_DAY_EMPTY does.
                List<TimePieceBean> pieces = mModel.getPlaybackDataDayCache(mModel.getDayKey());
                if (pieces == null || pieces.isEmpty()) {
                    mView.showNoplaybackUI(null, false);
                } else {
                    mView.showPlaybackUI();
                    mView.updatePlaybackTimeList(pieces);
                }
                break;
            case MSG_DAY_EMPTY:
            case MSG_DAY_ERROR:
                mView.showNoplaybackUI(null, false);
                break;
            case MSG_MONTH_DATA:
                mView.updateCalender(mModel.getDataDaysMapCache());
                // The calendar is updated only if it has already been built; the page's own
                // calendar view is always updated.
                if (calendar != null) {
                    calendar.addUsableDays(mModel.getDataDaysMapCache());
                }
                break;
            case MSG_MUTE:
                // Passes 2 while muting and 1 otherwise.
                mView.setBtMuteStatus(mModel.isMuting() ? 2 : 1);
                break;
            case MSG_PLAY_START:
                playing = true;
                paused = false;
                mView.showPlaybackStart();
                break;
            case MSG_FRAME:
                mView.startVideoLoading(1, R.string.ipc_status_stream);
                break;
            case MSG_PLAY_PAUSE:
                paused = true;
                break;
            case MSG_PLAY_FINISH:
                playing = false;
                // A finished piece clears both flags, so a later onPause or onResume leaves
                // playback alone until another piece starts.
                paused = false;
                mView.showPlaybackOver();
                break;
            case MSG_PLAY_ERROR:
                // A failed piece clears playing, so onPause no longer pauses it.
                playing = false;
                mView.showNoplaybackUI(mContext.getString(R.string.ipc_status_stream_failed), false);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // A picker still showing is dismissed so it does not stay on screen after the presenter is
        // torn down.
        if (calendar != null && calendar.isShowing()) {
            calendar.dismiss();
        }
        mModel.onDestroy();
        super.onDestroy();
    }
}
