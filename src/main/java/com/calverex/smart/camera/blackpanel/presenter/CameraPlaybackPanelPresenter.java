/*
 * The black SD card playback page's presenter (CameraPlaybackActivity's), in no file: it runs the
 * camera's playback panel (the playback panel service's PlayBackPanelPresenter over its model:
 * connect, the card's state, the day's recordings, play, pause, speed, mute, snapshot, record,
 * download, delete and format) and turns what the panel tells into the page's states. The page
 * starts on the day of its start time (else today), in portrait; in landscape a tap on the video
 * shows or hides the full-screen bars. The calendar shows the month's days with recordings, and a
 * chosen day plays. A pad turns the page through fakeConfigurationChanged.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.PlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the playback panel's view. The panel presenter calls the IPlayBackView methods below,
 * and this class turns each one into calls on the page's ICameraPlaybackView; the page's actions
 * are forwarded to the panel. FakeConfigurator lets a pad turn the page without a configuration
 * change.
 */
public class CameraPlaybackPanelPresenter implements IPlayBackView, FakeConfigurator {
    protected final Context mContext;
    protected final String mDevId;
    protected final ICameraPlaybackView mView;
    protected final int mScreenWidth;
    /**
     * Panel presenter taken from the micro-service helper, with the default playback service set
     * as the fallback implementation. It is attached to this view in the constructor and detached
     * in onDestroy.
     */
    private final IPlayBackPresenter panel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so dismissPhotoDelay and dismissPhotoHandle remove the same Runnable
     * instance.
     */
    private final Runnable dismissPhoto = this::dismissPhotoNow;
    private boolean portrait = true;
    private boolean toolBarShown;
    /**
     * Passed to the panel's initStartTime in setStartPlayTime.
     */
    private boolean destroyCamera;
    /**
     * Always in "yyyy-MM-dd" form in the device's time zone. It is shown on the page, split by
     * calendManagerShow, and returned from onDeleteDataResult.
     */
    private String currentDay;
    /**
     * The last play status the panel reported with success. It decides what the pause and resume
     * calls do.
     */
    private PlayStatus status = PlayStatus.NONE;
    private CalendarManager calendar;
    /**
     * Set by onDestroy; onMain then drops posted updates.
     */
    private boolean destroyed;

    public CameraPlaybackPanelPresenter(Context context, String devId, ICameraPlaybackView view, int screenWidth) {
        mContext = context;
        mDevId = devId;
        mView = view;
        mScreenWidth = screenWidth;
        panel = MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class).getPresenter(devId).getResult();
        // The cast requires the context to be a LifecycleOwner. The view and model are attached
        // before onCreate, so the panel can call back from its first step.
        panel.attachMV(this, panel.getModel(), (LifecycleOwner) context);
        panel.onCreate();
        // Today in the device's time zone; setStartPlayTime replaces it when the panel returns a
        // day.
        currentDay = CameraTimeUtil.parseDateToString(System.currentTimeMillis(), "yyyy-MM-dd", CameraTimeUtil.getTimeZone(devId));
    }

    /** The rotation snapshots and recordings are taken in (none here). */
    protected int getRotateType() {
        // The lock subclass overrides this. The value goes to snapshotClick and handleRecordClick.
        return 0;
    }

    public boolean checkCameraInit() {
        return panel.isCameraInit();
    }

    public int getSdkProvider() {
        return panel.getSdkProvider();
    }

    public void generateMonitor(Object monitor) {
        if (monitor != null) panel.generateMonitor(monitor);
    }

    public void setDestroyCamera(boolean destroyCamera) {
        this.destroyCamera = destroyCamera;
    }

    public String getCurrentPlaybackDay() {
        return currentDay;
    }

    public void setStartPlayTime(int startTime) {
        // The panel returns the start day. A null or empty result keeps today and leaves the
        // page's day text alone.
        String day = panel.initStartTime(startTime, destroyCamera);
        if (day != null && !day.isEmpty()) {
            currentDay = day;
            mView.updateDayText(day);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isSupportPlaySpeed() {
        return panel.isSupportPlaySpeed();
    }

    public boolean isSupportScaleButton() {
        return panel.isSupportScaleButton();
    }

    public boolean isSupportDownload() {
        return panel.isSupportDownload();
    }

    public boolean isSupportDeleteByDay() {
        return panel.isSupportDeleteByDay();
    }

    public boolean isNvrSubDevice() {
        // Answers with the panel's XVR sub-device check.
        return panel.isXvrSubDevice();
    }

    public boolean isInBusy() {
        return panel.isInBusy();
    }

    public boolean isReconnect() {
        return panel.isReconnect();
    }

    public void onResume() {
        panel.onResume();
    }

    public void onPause() {
        panel.onPause();
    }

    public void onDestroy() {
        // Set first, and the handler queue is emptied, so no queued update reaches the view. The
        // calendar closes and the panel is destroyed before it is detached.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (calendar != null) calendar.dismiss();
        panel.onDestroy();
        panel.detachMV();
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Any orientation but landscape, undefined included, is treated as portrait.
        fakeConfigurationChanged(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /** The page turned (a pad's split screen turns it without a configuration change). */
    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        portrait = !landscape;
        // The bars are hidden on every turn, so in landscape the first tap shows them.
        toolBarShown = false;
        mView.screenViewConfigurationChanged(portrait);
    }

    public void showFullScreen() {
        toolBarShown = true;
        mView.screenToolBarShow(true);
    }

    public void videoViewClick() {
        // In portrait, taps on the video do nothing.
        if (portrait) return;
        toolBarShown = !toolBarShown;
        mView.screenToolBarShow(toolBarShown);
    }

    public void doRetry() {
        panel.retryPlay();
    }

    public void cameraPlaybackPauseOrResume() {
        // Only PLAY or PAUSE toggle: true asks the panel to pause, false to resume. In any other
        // status the call does nothing.
        if (status == PlayStatus.PLAY) {
            panel.playBackPauseOrResume(true);
        } else if (status == PlayStatus.PAUSE) {
            panel.playBackPauseOrResume(false);
        }
    }

    public void playbackPause() {
        if (status == PlayStatus.PLAY) panel.playBackPauseOrResume(true);
    }

    public void playbackResume() {
        if (status == PlayStatus.PAUSE) panel.playBackPauseOrResume(false);
    }

    public void backVideoSeek(TimePieceBean timePiece) {
        // The seek is passed straight to the panel; checkRecordingAction makes the recording check
        // separately.
        panel.seekPlayVideo(timePiece);
    }

    /** A running recording stops before a seek, after the user agrees (as the IPC playback page asks); without one the seek goes on. */
    public void checkRecordingAction(RecordCallback callback) {
        if (!panel.isRecording()) {
            callback.onStop();
            return;
        }
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.point_out),
                mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel),
                false, true, (DialogBuilder.DialogClick) (dialog, click) -> {
                    if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        panel.stopRecordVideo(true);
                        callback.onStop();
                    } else if (panel.isRecording()) {
                        callback.onContinue();
                    } else {
                        callback.onStop();
                    }
                    return true;
                }).show();
    }

    public void setMuteValue() {
        panel.switchMute();
    }

    public void setPlayBackSpeed() {
        panel.switchPlayBackSpeed();
    }

    public void snapshotClick() {
        // The rotation comes from getRotateType, so a subclass's turned picture is saved in that
        // turn.
        panel.snapshot(mContext, getRotateType(), IPCCameraUtils.recordSnapshotPath(mDevId));
    }

    public void handleRecordClick() {
        if (panel.isRecording()) {
            panel.stopRecordVideo(true);
        } else {
            // The current time in milliseconds is passed as the recording's last argument.
            panel.startVideoRecord(mContext, getRotateType(), IPCCameraUtils.recordPath(mDevId), String.valueOf(System.currentTimeMillis()));
        }
    }

    public void dismissPhotoDelay(long delayMillis) {
        // Removing before posting makes repeated calls restart the delay instead of stacking. With
        // a 3000 ms delay, calls at 0 and 1000 ms dismiss once, at 4000 ms.
        handler.removeCallbacks(dismissPhoto);
        handler.postDelayed(dismissPhoto, delayMillis);
    }

    public void dismissPhotoHandle() {
        handler.removeCallbacks(dismissPhoto);
    }

    private void dismissPhotoNow() {
        mView.dissmissPhoto();
    }

    public void formatSDcard() {
        panel.formatSdCard();
    }

    public void deleteCurrentDayPlayback() {
        panel.deleteCurrentDayData();
    }

    /** Downloads the span chosen on the ruler (seconds); none chosen does nothing. */
    public void downloadSelect(long startTime, long endTime) {
        // An empty or reversed span does nothing; for example, start 100 and end 100 returns here.
        if (endTime <= startTime) {
            return;
        }
        // The selection bar closes and the download progress shows before the panel starts.
        mView.showTimeBarSelectView(false, false);
        mView.showDownloadStart();
        panel.startDownload(startTime, endTime);
    }

    public void cancelDownload() {
        panel.stopDownLoad();
    }

    public void calendManagerShow() {
        // Built once and reused; its listeners call back into this same instance.
        if (calendar == null) {
            calendar = new CalendarManager(mContext, mScreenWidth);
            calendar.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
            calendar.setOnChooseListener((year, month, day, overDue, flag, extension) -> {
                calendar.dismiss();
                // Choosing an overdue day closes the calendar without changing the day.
                if (overDue) return;
                // Locale.US keeps ASCII digits, and fields are zero-padded: month 3, day 9 become
                // 03 and 09. The dashed form is kept for the page, and the compact one is sent to
                // the panel.
                currentDay = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
                mView.updateDayText(currentDay);
                panel.startPlayBack(String.format(Locale.US, "%04d%02d%02d", year, month, day), true);
            });
            calendar.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
                @Override
                public void onNextMonthClick(int year, int month) {
                    // Both arrows ask for the shown month's days with recordings. The answer
                    // arrives in onPlayBackCalendarDataFromMonth.
                    panel.getPlayBackCalendarDataFromMonth(true, year, month);
                }

                @Override
                public void onPreMonthClick(int year, int month) {
                    panel.getPlayBackCalendarDataFromMonth(true, year, month);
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
        // Relies on currentDay keeping its "yyyy-MM-dd" form: parts 0, 1 and 2 are year, month and
        // day.
        String[] day = currentDay.split("-");
        calendar.setCurrentSelectedDay(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
        calendar.show();
        // The month's data is requested after showing. The answer is marked on the calendar by
        // addUsableDays.
        panel.getPlayBackCalendarDataFromMonth(true, Integer.parseInt(day[0]), Integer.parseInt(day[1]));
    }

    // What the playback panel tells (on the camera's threads too), as the page shows it, on the main thread

    private void onMain(Runnable show) {
        // Runs at once on the main thread. Otherwise it is posted and skipped if the presenter is
        // destroyed by then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(() -> {
                if (!destroyed) show.run();
            });
        }
    }

    @Override
    public IBasePresenter initPresenter() {
        // The panel is given as this view's presenter.
        return panel;
    }

    @Override
    public void onDeviceOnlineStatus(CameraDevOnlineStatus onlineStatus) {
        onMain(() -> {
            // Sleep is shown the same way as offline. BUS shows busy, and any other status changes
            // nothing.
            if (onlineStatus == CameraDevOnlineStatus.OFFLINE || onlineStatus == CameraDevOnlineStatus.SLEEP) {
                mView.noDeviceOnline();
            } else if (onlineStatus == CameraDevOnlineStatus.BUS) {
                mView.errorCameraInBusy();
            }
        });
    }

    @Override
    public void onPlayVideoStatus(VideoPlayStatus videoPlayStatus) {
        onMain(() -> {
            PlayStatus playStatus = videoPlayStatus.getStatus();
            switch (playStatus) {
                case CONNECTING:
                    // Connecting with success or no payload shows progress; a failure carrying a
                    // payload shows the connect failure.
                    if (videoPlayStatus.isSuccess() || videoPlayStatus.getObject() == null) {
                        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                        mView.allControllerBtnEnableState(false);
                    } else {
                        mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                    }
                    break;
                case P2P_CONNECTED:
                    // download, delete and speed shown again, as the camera's storage skills may be known only once connected
                    mView.showPlaybackSupport(panel.isSupportDownload(), panel.isSupportDeleteByDay(), panel.isSupportPlaySpeed());
                    // then as a stream loading
                case LOADING_STREAM:
                    // P2P_CONNECTED also ends here: loading shows and controls are disabled.
                    mView.showVideoLoading(1, R.string.ipc_status_stream);
                    mView.allControllerBtnEnableState(false);
                    break;
                case NO_PERMISSION:
                    mView.errorCameraPlaybackUI(R.string.ipc_playbacks_list_no_permission);
                    break;
                case NO_SDCARD:
                    mView.errorByNoSdcardCameraPlaybackUI();
                    break;
                case SDCARD_ERROR:
                    mView.errorBySdcardCameraPlaybackUI(R.string.ipc_sdcard_state_abnormal_tip);
                    // An abnormal card also offers to format it.
                    mView.showFormatSDCardDialog();
                    break;
                case SDCARD_FORMAT:
                    mView.showVideoLoading(4, R.string.ipc_sdcard_format);
                    break;
                case RECORD_LOADING:
                    if (videoPlayStatus.isSuccess()) {
                        mView.showVideoLoading(1, R.string.ipc_status_stream);
                    } else {
                        mView.errorCameraPlaybackUI(R.string.ipc_playback_no_records_today);
                    }
                    break;
                case RECORD_EMPTY:
                    // An empty day clears the ruler and disables delete and download.
                    mView.clearTimeViewPieceData();
                    mView.updateTimerRuler(new ArrayList<>(), 0);
                    mView.setDeleteAndDownloadEnabled(false);
                    mView.errorCameraPlaybackUI(R.string.ipc_playback_no_records_today);
                    break;
                case PREVIEW_PLAY:
                    if (videoPlayStatus.getObject() instanceof PlayBackBean) {
                        PlayBackBean bean = (PlayBackBean) videoPlayStatus.getObject();
                        TimePieceBean current = bean.getCurrentTimePieceBean();
                        // The current piece's start is turned from seconds into milliseconds for
                        // the ruler; without a current piece it is 0.
                        mView.updateTimerRuler(bean.getTimePieceBeans(), current == null ? 0 : current.getStartTime() * 1000L);
                        mView.setDeleteAndDownloadEnabled(true);
                    }
                    mView.showVideoLoading(1, R.string.ipc_status_stream);
                    break;
                case PLAY:
                    mView.controlTimeBar(false);
                    if (!videoPlayStatus.isSuccess()) {
                        mView.errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
                        break;
                    }
                    // While recording, the play UI is not refreshed.
                    if (!panel.isRecording()) {
                        mView.showCameraPlaybackUI();
                        mView.updatePlayUIStatus(true);
                    }
                    break;
                case PAUSE:
                    mView.updatePlayUIStatus(false);
                    break;
                case OVER:
                case FRAME_OVER:
                    mView.updatePlayUIStatus(false);
                    mView.playbackOverUI();
                    break;
                default:
                    break;
            }
            // Only successful statuses are stored, so a failed PLAY keeps the previous status, and
            // the pause toggle follows the last confirmed state.
            if (videoPlayStatus.isSuccess()) status = playStatus;
        });
    }

    @Override
    public void onRecVideoFrameInfo(boolean hasVideo, long timestamp) {
        onMain(() -> {
            // The timestamp is in seconds; for example, 1000 becomes 1000000 ms for the ruler and
            // OSD.
            mView.setCurrentTimeInMillisecond(timestamp * 1000L);
            // The OSD time is shown only when the frame carries video.
            if (hasVideo) {
                mView.showVideoOsd(CameraTimeUtil.timeYMDHMSFormat(timestamp * 1000L, mDevId));
            }
        });
    }

    @Override
    public void onMuteStatus(boolean status, boolean isMute) {
        onMain(() -> {
            if (status) mView.muteView(isMute ? 1 : 0);
        });
    }

    @Override
    public void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed) {
        onMain(() -> {
            // A failed or missing speed leaves the label as it is.
            if (!playVideoSpeed.isSuccess() || playVideoSpeed.getSpeed() == null) return;
            String name = playVideoSpeed.getSpeed().name();
            // THING_SPEED_05TIMES is 0.5x, THING_SPEED_10TIMES 1x ... THING_SPEED_320TIMES 32x
            String times = name.substring("THING_SPEED_".length(), name.length() - "TIMES".length());
            int tenths = Integer.parseInt(times);
            // Tenths divisible by 10 give a whole number: 20 gives "2x". Others divide as a float:
            // 5 gives 0.5f, so "0.5x".
            mView.updatePlayBackSpeed((tenths % 10 == 0 ? String.valueOf(tenths / 10) : String.valueOf(tenths / 10f)) + "x");
        });
    }

    @Override
    public void onSnapShootResult(boolean isSuccess, String srcPhoto) {
        onMain(() -> {
            if (isSuccess) {
                mView.startSnapshot();
                mView.showPhoto(srcPhoto, mContext.getString(R.string.ipc_screenshot_saved_tips_android));
            } else {
                mView.showToast(R.string.fail, 1);
            }
        });
    }

    @Override
    public void onRecordStatus(PlayBackRecordStatus recordStatus) {
        onMain(() -> {
            // A recording that ended stops the timer. After OVER the controls stay disabled, since
            // playback has ended.
            if (!recordStatus.isRecord()) {
                mView.stopRecordRefresh();
                if (recordStatus.getStatus() != PlayStatus.OVER) {
                    mView.otherControllerBtnEableLiveState(true);
                    mView.setDeleteAndDownloadEnabled(true);
                }
                // On success the saved file's path comes from getMsg.
                if (recordStatus.isSuccess()) {
                    mView.startVideoSnapshot();
                    mView.showPhoto(recordStatus.getMsg(), mContext.getString(R.string.ipc_video_saved_tips_android));
                } else {
                    mView.showToast(R.string.ipc_errmsg_record_failed, 1);
                }
            } else if (recordStatus.isSuccess()) {
                mView.startRecordRefresh();
                mView.otherControllerBtnEableLiveState(false);
                mView.setDeleteAndDownloadEnabled(false);
            } else if (recordStatus.getErrCode() < 0) {
                mView.showToast(R.string.ipc_para_change_rec_break, 1);
            } else {
                // Any other start failure stops the timer and enables the controls again.
                mView.stopRecordRefresh();
                mView.showToast(R.string.fail, 1);
                mView.otherControllerBtnEableLiveState(true);
                mView.setDeleteAndDownloadEnabled(true);
            }
        });
    }

    @Override
    public void onDownLoadResult(PlayBackDownLoadStatus downloadStatus) {
        onMain(() -> {
            switch (downloadStatus.getStatus()) {
                case PROGRESS:
                    // Progress is shown only when the payload is an Integer.
                    if (downloadStatus.getObject() instanceof Integer) mView.showDownloadProgress((Integer) downloadStatus.getObject());
                    break;
                case FINISH:
                    if (downloadStatus.isSuccess()) {
                        // A successful finish shows 100.
                        mView.showDownloadProgress(100);
                    } else {
                        mView.dismissProgress();
                        mView.showToast(R.string.ipc_cloud_download_failed, 1);
                    }
                    break;
                case STOP:
                    mView.dismissProgress();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public String onDeleteDataResult(boolean isSuccess) {
        onMain(() -> {
            mView.showTimeBarSelectView(false, isSuccess);
            mView.showToast(isSuccess ? R.string.ipc_cloud_delete_success : R.string.ipc_cloud_delete_failure, isSuccess ? 0 : 1);
            if (isSuccess) {
                mView.clearTimeViewPieceData();
                mView.updateTimerRuler(new ArrayList<>(), 0);
                mView.setDeleteAndDownloadEnabled(false);
            }
        });
        // currentDay is returned to the panel at once, while the UI update may still be posted.
        return currentDay;
    }

    @Override
    public void onSdcardFormat(boolean success, String errorMsg) {
        onMain(() -> {
            if (!success) mView.errorBySdcardCameraPlaybackUI(R.string.ipc_sdcard_state_abnormal_tip);
        });
    }

    @Override
    public void onSdcardFormatPercent(boolean success, int percent) {
        onMain(() -> {
            // Once the format reaches 100 percent, playback is retried.
            if (success && percent >= 100) panel.retryPlay();
        });
    }

    @Override
    public void onMaxScaleFactor(float scaleFactor) {
        onMain(() -> {
            mView.setMaxScaleFactor(scaleFactor);
        });
    }

    @Override
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dateList) {
        onMain(() -> {
            // Month data that arrives before the calendar exists is dropped.
            if (calendar != null) calendar.addUsableDays(dateList);
        });
    }

    @Override
    public boolean isActivityFinishing() {
        return mView.isActivityFinishing();
    }

    @Override
    public void onHasWatchPermission(boolean hasWatchPermission) {
        onMain(() -> {
            if (!hasWatchPermission) mView.errorCameraPlaybackUI(R.string.ipc_playbacks_list_no_permission);
        });
    }

    @Override
    public void onHasControlPermission(boolean hasControlPermission) {
        onMain(() -> {
            // Without control permission, delete and download are disabled.
            if (!hasControlPermission) mView.setDeleteAndDownloadEnabled(false);
        });
    }

    @Override
    public void onShowEmptyPage() {
        onMain(() -> {
            mView.errorCameraPlaybackUI(R.string.ipc_playback_no_records_today);
        });
    }

    // What the black page has no place for

    @Override
    public void hasBuycloudStorage(boolean isBuy) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void isAOVRecord(boolean isAOV) {
    }

    @Override
    public void noShareControl() {
    }

    @Override
    public void onBannerInfoFail(CameraCloudBannerBean cameraCloudBannerBean) {
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean cameraCloudBannerBean) {
    }

    /**
     * The SLEEP status is handled in onDeviceOnlineStatus instead.
     */
    @Override
    public void onDevSleepStatus(boolean isOnWakeUp) {
    }

    /**
     * The calendar's days come only through onPlayBackCalendarDataFromMonth.
     */
    @Override
    public void onPlayBackDateList(List<PlayBackDateBean> dateList) {
    }

    @Override
    public void onRecVideoFirstFrame() {
    }

    @Override
    public void onSupportEventInfo(boolean isEventRecord, ArrayList<PlayBackSupportEventBean> eventList) {
    }

    @Override
    public void onWakeUpDev(boolean isSuccess) {
    }
}
