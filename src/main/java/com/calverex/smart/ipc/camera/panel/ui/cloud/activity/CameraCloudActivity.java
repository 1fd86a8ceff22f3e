/*
 * The cloud recording page of a camera (routes camera_cloud_panel and the playback routes'
 * cloud index; its pad page is CameraCloudActivityHD): the cloud's days of the camera in a strip
 * (the day of the time its opener gives, the extra time in seconds, played from that time; else the
 * last day), the chosen day's recordings on the time bar and in the event lists, and the one played in the
 * video box with its controls (play or pause, sound, speed, snapshot, recording, download and
 * deletion), and the AI types of the day's events, a tap filtering the events by them. The presenter asks the cloud and the cloud camera; its answers reach the page as
 * ICameraCloudView, and the controls reach it through CloudViewVisibilityAssist's clicks.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudAITagListAdapter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Acts as three things: the presenter's view, the click listener for CloudViewVisibilityAssist,
 * and a FakeConfigurator. As a FakeConfigurator, the layout can switch between portrait and
 * landscape through fakeConfigurationChanged without a real configuration change.
 */
public class CameraCloudActivity extends BaseCameraActivity implements ICameraCloudView,
        CloudViewVisibilityAssist.ViewClickListener, FakeConfigurator {

    /**
     * The presenter is typed for AIDetectEventBean events. It drives the video, the time bar and
     * the lists through the ICameraCloudView callbacks below.
     */
    public ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> mPresenter;
    public CloudViewVisibilityAssist assist;
    public CloudRecyclerViewAssist recyclerViewAssist;
    public CloudDialogAssist dialogAssist;
    public CloudTimebarView mTimeView;
    public ThingCameraView mVideoView;
    private CloudAITagListAdapter aiTagListAdapter;
    /**
     * The page starts in portrait. Only fakeConfigurationChanged changes this flag.
     */
    private boolean isPortrait = true;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_camera_cloud);
        // Gets the cloud panel service from MicroServiceHelper, with
        // DefaultICloudPaneMicroServiceImpl set as its default implementation. Both the presenter
        // and the model come from it.
        ICloudPaneMicroService service = MicroServiceHelper.create(AbsCloudPaneMicroService.class)
                .setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class).getService(ICloudPaneMicroService.class);
        // The presenter must exist before the model, because the model is built with the
        // presenter's handler.
        mPresenter = (ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean>) service.getPresenterV2(this, mDevId).getResult();
        mPresenter.setCustomListener(new DefaultCustomListenerImpl(mDevId));
        // The model takes the device id, the current home id as a string, and the opener's
        // rotation extra (0 when absent).
        ICameraCloudModel model = (ICameraCloudModel) service.getModelV2(this, mDevId,
                String.valueOf(FamilyManagerUtils.getCurrentHomeId()), getIntent().getIntExtra("rotation", 0), mPresenter.getHandler()).getResult();
        // attachMV joins the page, presenter and model. loadData below relies on this having been
        // done.
        mPresenter.attachMV(this, model);
        assist = new CloudViewVisibilityAssist(this, this);
        // The title is set only when the SDK has the device. Otherwise the toolbar keeps its
        // default title.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            assist.initTitle(deviceBean.getName());
        }
        dialogAssist = new CloudDialogAssist(this);
        recyclerViewAssist = new CloudRecyclerViewAssist(this, (ICameraCloudPresenter) mPresenter);
        // The lists are set up for this device and the screen width before any data arrives.
        recyclerViewAssist.init(mDevId, getScreenWidth());
        RecyclerView aiTags = findViewById(R.id.rv_cloud_ai_tag_list);
        aiTags.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // A tap on an AI tag goes straight to the presenter. The presenter then calls updateAITag
        // to refresh the marks.
        aiTagListAdapter = new CloudAITagListAdapter(this, mPresenter::aiTagItemClick);
        aiTags.setAdapter(aiTagListAdapter);
        mTimeView = findViewById(R.id.camera_cloud_time_bar);
        mTimeView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        // Only the end of a drag acts. The down and move events are ignored, so the video keeps
        // playing while the bar is dragged.
        mTimeView.setOnBarMoveListener(new CloudTimebarView.OnBarMoveListener() {
            @Override
            public void onBarActionDown() {
            }

            @Override
            public void onBarMove(long startTime, long endTime, long currentTime) {
            }

            @Override
            public void onBarMoveFinish(long startTime, long endTime, long currentTime) {
                // All three values being -1 means the drag ended with no time chosen. Querying is
                // re-enabled and nothing plays.
                if (-1 == startTime && -1 == endTime && -1 == currentTime) {
                    mTimeView.setCanQueryData();
                    return;
                }
                // Every path of the recording check calls setCanQueryData, so the bar can query
                // again whether or not playback jumps.
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        TimePieceBean timePieceBean = new TimePieceBean();
                        // The bar's long times are narrowed to the int fields of TimePieceBean.
                        // Playback starts at the current time within the start–end piece.
                        timePieceBean.setStartTime((int) startTime);
                        timePieceBean.setPlayTime((int) currentTime);
                        timePieceBean.setEndTime((int) endTime);
                        mPresenter.playByTimePieceData(timePieceBean);
                        mTimeView.setCanQueryData();
                    }

                    @Override
                    public void onContinue() {
                        // The user kept the recording, so the chosen time is not played.
                        mTimeView.setCanQueryData();
                    }
                });
            }
        });
        // The video view is created for the presenter's SDK provider, and the presenter builds its
        // monitor on it. This must happen before loadData starts playback.
        mVideoView = findViewById(R.id.camera_cloud_video_view);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mPresenter.generateMonitor(mVideoView.createdView());
        // The start time is the "time" extra, falling back to "extra_position", then -1. For
        // example, with no "time" and extra_position 12, the start is 12. It is -1 when neither
        // extra is present.
        mPresenter.setTimeRangeBeanStartTime(getIntent().getIntExtra("time", getIntent().getIntExtra("extra_position", -1)));
        // Lays out the controls for portrait with the presenter's current play state before any
        // data loads.
        assist.screenChange(mPresenter.getPlayState(), true);
        mPresenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.onPause();
        mPresenter.onPause();
        // The dialog assist is paused along with the video and the presenter.
        dialogAssist.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base activity's onDestroy runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only ORIENTATION_LANDSCAPE counts as landscape. Portrait, or any other orientation
        // value, lays the page out as portrait.
        fakeConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        isPortrait = !landscape;
        // The controls change first, using the current play state, then the lists, then the
        // video's own layout.
        assist.screenChange(mPresenter.getPlayState(), isPortrait);
        recyclerViewAssist.screenChange(isPortrait);
        assist.resetVideoLayout(isPortrait);
    }

    /** A recording under way is stopped first, unless the user keeps it. */
    public void checkRecordingAction(RecordCallback callback) {
        // The dialog assist gets the presenter's recording flag and decides whether to ask. The
        // callback's onStop or onContinue tells the caller what to do.
        dialogAssist.checkRecordingAction(mPresenter.isRecording(), callback);
    }

    public void showPlayBtn(boolean isPlay) {
        assist.showPlayBtn(isPlay);
    }

    @Override
    public void onViewClick(CloudViewVisibilityAssist.ViewClickAction action) {
        switch (action) {
            case ACTION_FULL_SCREEN:
                switchToLandscape();
                break;
            case ACTION_PORTRAIT_SCREEN:
                switchToPortrait();
                break;
            case ACTION_SNAPSHOT:
                mPresenter.snapshotClick();
                break;
            case ACTION_RECORD:
                mPresenter.handleRecordClick();
                break;
            case ACTION_MUTE:
                mPresenter.switchMuteValue();
                break;
            case ACTION_PLAY_OR_PAUSE:
                mPresenter.pauseOrResumeVideo();
                break;
            case ACTION_RETRY_LOAD:
                mPresenter.retry();
                break;
            case ACTION_DELETE_ALL_DAY:
                // The presenter asks askDelete before deleting the day, and carries on only with
                // the answer given to its listener.
                mPresenter.deleteToday(this::askDelete);
                break;
            // The speed value sent is not the label's factor: 1X sends 1, 2X sends 3 and 4X sends
            // 7.
            case ACTION_PLAY_SPEED_1X:
                mPresenter.setPlayCloudDataSpeed(1);
                break;
            case ACTION_PLAY_SPEED_2X:
                mPresenter.setPlayCloudDataSpeed(3);
                break;
            case ACTION_PLAY_SPEED_4X:
                mPresenter.setPlayCloudDataSpeed(7);
                break;
            case ACTION_CLOUD_ENTRANCE:
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_AI_DETECT_CONFIG:
                mPresenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_GO_LOCAL_PHOTO:
                // Opens the device's local photos and videos with the type value 0.
                UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, 0);
                break;
            default:
                break;
        }
    }

    private void askDelete(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean exist,
                           boolean downloadFirst, CloudDeleteStatus.DeleteCheckListener listener) {
        // The progress shows only when the user confirms, but the listener is told in both cases
        // so the presenter can go on or drop the deletion. onDeleteStatus closes the progress.
        dialogAssist.showDeleteDialog(status, startTime, endTime, exist, downloadFirst, confirmed -> {
            if (confirmed) {
                dialogAssist.showDeleteProgress(mDevId);
            }
            listener.onDeleteCheck(confirmed);
        });
    }

    @Override
    public void loadingDialog(boolean start) {
        // Uses the same loading codes as onVideoPlayStatus: 1 with LOADING_STREAM, 2 once playing,
        // and 3 with failures.
        assist.showVideoLoading(start ? 1 : 2, R.string.ipc_status_stream);
    }

    @Override
    public void onCloudStorageUrl(boolean result, String url) {
        if (result) {
            UrlRouterUtils.gotoCloudHybridActivity(url);
        } else {
            // Without a storage URL, a no-network toast shows and nothing opens.
            Toast.makeText(this, R.string.voice_nonetwork, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteStatus(CloudDeleteStatus.DeleteStatus checkType, String description) {
        // The progress closes for every status. Only the success and error statuses then show a
        // dialog, and the error dialog shows the presenter's description.
        dialogAssist.dismissDeleteProgress();
        if (checkType == CloudDeleteStatus.DeleteStatus.DELETE_TIME_SUCCESS) {
            dialogAssist.showConfirmDialog(this, getString(R.string.ipc_cloud_delete_success),
                    getString(R.string.ipc_cloud_delete_complete_message), getString(R.string.ipc_confirm_sure));
        } else if (checkType == CloudDeleteStatus.DeleteStatus.DELETE_TIME_ERROR) {
            dialogAssist.showConfirmDialog(this, getString(R.string.ipc_cloud_delete_failure), description,
                    getString(R.string.ipc_confirm_sure));
        }
    }

    @Override
    public void onDownLoadStatus(CloudDownLoadStatus downLoadStatus) {
        switch (downLoadStatus.getStatus()) {
            case DOWN_LOAD_START_SUCCESS:
                // Starting a download shows its progress with a cancel action that goes back to
                // the presenter.
                dialogAssist.showDownloadStart(() -> mPresenter.cancelDownload());
                break;
            case DOWN_LOAD_END_SUCCESS:
                dialogAssist.dismissDownloadProgress();
                // When a download finishes, the dialog shows the device's record path, where the
                // file is saved.
                dialogAssist.showDownLoadFinish(IPCCameraUtils.recordPath(mDevId));
                break;
            default:
                // Any other download status, such as a failure, only closes the progress.
                dialogAssist.dismissDownloadProgress();
                break;
        }
    }

    @Override
    public void onHasControlPermission(boolean hasControlPermission) {
        // The first argument enables the controls. The permission then limits which of them are
        // enabled.
        assist.allControllerBtnEnableState(true, hasControlPermission);
    }

    @Override
    public void onHasWatchPermission(boolean hasWatchPermission) {
        // Only a missing permission acts. It replaces the content with the no-permission view.
        if (!hasWatchPermission) {
            showNoPermission();
        }
    }

    @Override
    public void onMuteStatus(boolean success, int mute) {
        // A failed mute change leaves the sound button as it was.
        if (success) {
            assist.setMute(mute);
        }
    }

    @Override
    public void onRecVideoFirstFrame() {
        assist.showVideoLoading(2, R.string.ipc_status_stream);
    }

    @Override
    public void onRecordStatus(CloudRecordStatus recordStatus) {
        switch (recordStatus.getStatus()) {
            // While recording, the record button is lit and the other controls are disabled. Any
            // other status turns the record button off and enables the rest again.
            case PREVIEW_RECORD:
                assist.refreshRecordStatus(true);
                assist.otherControllerBtnEnableState(false);
                break;
            default:
                assist.refreshRecordStatus(false);
                assist.otherControllerBtnEnableState(true);
                break;
        }
    }

    @Override
    public void onRecordType(int type) {
        assist.onRecordType(type);
    }

    @Override
    public void onSnapShotResult(boolean success, boolean exceeded, String filePath) {
        // A failed snapshot shows the record-failed toast. The exceeded flag is not read.
        if (success) {
            assist.onSnapShotResult(false, filePath);
        } else {
            Toast.makeText(this, R.string.ipc_errmsg_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSpeedPlay(boolean success, int speed) {
        // Only a speed the player accepted is shown. A failed change leaves the speed label
        // unchanged.
        if (success) {
            assist.showPlaySpeed(true, speed);
        }
    }

    @Override
    public void onVideoPlayStatus(CloudVideoPlayStatus playStatus) {
        switch (playStatus.getStatus()) {
            case LOADING_STREAM:
                assist.showVideoLoading(1, R.string.ipc_status_stream);
                assist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY:
            // All three playing states hide the loading view and show the pause control, with
            // buttons enabled according to the presenter's permission.
            case PLAYING:
            case PLAY_RESUME:
                assist.showVideoLoading(2, R.string.ipc_status_stream);
                assist.videoPauseOrResume(true, mPresenter.getPermission());
                break;
            case PLAY_PAUSE:
                assist.videoPauseOrResume(false, mPresenter.getPermission());
                break;
            case LOAD_STREAM_FAIL:
                // A stream that fails to load shows the failed text and disables every control
                // until a retry.
                assist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                assist.allControllerBtnEnableState(false);
                break;
            case PLAY_END:
                assist.onPlayEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoViewClick(boolean isFull, boolean hasController, boolean isOperating) {
        // Any tap on the video toggles the tool bars. The full-screen, controller and operating
        // flags are not read.
        assist.screenToolBarShow();
    }

    @Override
    public void onViewFrameInfo(boolean success, long timestamp, boolean isDock) {
        if (success) {
            // The frame time is in seconds and the bar and list take milliseconds. For example,
            // 1000 s becomes 1,000,000 ms. The bar and the event list both follow the playing
            // frame.
            mTimeView.setCurrentTimeInMillisecond(timestamp * 1000L);
            recyclerViewAssist.scrollSelectedPotion(timestamp * 1000L);
        } else {
            assist.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            assist.allControllerBtnEnableState(false);
        }
    }

    @Override
    public void showNoCloudDataView(int errorCode) {
        // Only for these two codes is the presenter's chosen day cleared before the empty view
        // shows. Other codes show the empty view and keep the day.
        if (errorCode == 10002 || errorCode == 0) {
            mPresenter.selectCloudDay(null);
        }
        assist.showCloudServiceDataEmpty(errorCode, (Toolbar) findViewById(R.id.toolbar_top_view));
    }

    @Override
    public void showNoPermission() {
        // Uses the empty view's code 3 for the no-permission case.
        assist.showCloudServiceDataEmpty(3, (Toolbar) findViewById(R.id.toolbar_top_view));
    }

    @Override
    public void showPlayPreviewBubble(boolean success, int contentType, String key, String msg) {
        assist.showPlayPreviewBubble(success, contentType, msg, key);
    }

    /** The AI types' marks after a tap changed them. */
    @Override
    public void updateAITag() {
        // The marks change inside the same list, so the whole list is redrawn.
        aiTagListAdapter.notifyDataSetChanged();
    }

    /** The day's AI types with events ("all" first), a tap on one filters the events by it. */
    @Override
    public void updateAITag(AIDetectConfigBean aiDetectConfigBean) {
        aiTagListAdapter.setAiTagBeanList(aiDetectConfigBean.getHasEventAIItemList());
    }

    @Override
    public void updateAITimerRuler(List<AITimePieceBean> aiTimePieceBeans) {
        mTimeView.setAiRecordDataExistTimeClipsList(aiTimePieceBeans);
    }

    @Override
    public void updateDayListView(int bias, CloudDayBean currentDayBean, List<CloudDayBean> cloudDayBeans) {
        // The day start is in seconds and is scaled to milliseconds for the bar. The strip's index
        // comes from indexOf, which is -1 if the current day is not in the list.
        mTimeView.setCurrentTimeConfig(currentDayBean.getCurrentStartDayTime() * 1000L);
        recyclerViewAssist.updateDayListView(cloudDayBeans.indexOf(currentDayBean), cloudDayBeans);
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeans, List<CloudTimeRangeGroupBean> groupBeans, String encryptKey) {
        recyclerViewAssist.updateTimeRangeList(timeRangeBeans, groupBeans, mPresenter.getCurrentPlayTimestamp(), encryptKey);
        // The list shows its empty state when the ranges are null or empty.
        recyclerViewAssist.listDataEmpty(timeRangeBeans == null || timeRangeBeans.isEmpty());
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> cloudTimeBeans, long currentTimeStamp) {
        // The current time is passed on as it is, unlike onViewFrameInfo, which scales its seconds
        // by 1000.
        mTimeView.setRecordDataExistTimeClipsList(cloudTimeBeans);
        mTimeView.setCurrentTimeInMillisecond(currentTimeStamp);
    }
}
