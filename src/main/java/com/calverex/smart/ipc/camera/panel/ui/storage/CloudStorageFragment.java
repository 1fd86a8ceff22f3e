/*
 * Runs the cloud-storage playback screen of a camera panel as a fragment that acts as the
 * presenter's view and as the click target of its helper assists. initPresenter gets a presenter
 * and model from micro services, initView builds the assists over the inflated layout, and the
 * first onResume starts the data requests through initData. User actions reach onViewClick, are
 * usually gated by checkRecordingAction, and become presenter calls. The presenter answers through
 * the ICameraCloudView callbacks, which update the timeline, event list, toolbar and dialogs.
 * Around this sit a long-press temporary speed-up, a recommendation banner with a detail dialog,
 * portrait long/short screen modes for multi-camera layouts, and smart image quality event
 * reporting under one trace id per fragment.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.CameraApplication;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.camera.middleware.multicameraV2.UiConfig;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.cloud.PushRecommendCache;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.doorbell.bean.RecommendMiniAppBean;
import com.calverex.smart.panelcaller.bean.SmartRecommendResultVO;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.multicamera.MultiCameraLayoutIconResolver;
import com.calverex.smart.camera.uiview.multicamera.MultiCameraLensNameVisibility;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityUiController;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityView;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityViewAssist;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.SmartImageQualityTTTCacheNotifier;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper;
import com.calverex.smart.camera.utils.SmartQualityEventReporter;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.StorageScreenModeController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudAITagsAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudDayChangeAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudIdentifyBirdAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom.CloudCustomAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The annotation names AbsStorageCustomPanelMicroService, the service initPresenter looks up to
 * build a custom model for the door lock biz type. Through the interfaces it implements, one
 * instance is the presenter's view, the click listener of the visibility assist, the listener of
 * the recycler and bird assists, and a listener of the smart image quality cache notifier, which
 * is registered in onCreate and unregistered in onDestroy.
 */
@ThingOptionalApi(types = { AbsStorageCustomPanelMicroService.class })
public class CloudStorageFragment extends Fragment implements ICloudStorage, ICameraCloudView,
        ViewVisibilityAssistBase.ViewClickListener, CloudRecyclerViewAssist.CloudRecyclerViewAssistListener,
        CloudIdentifyBirdAssist.OnBirdIdentityListener,
        SmartImageQualityTTTCacheNotifier.Listener {

    private static final String TAG = "[STORAGE][CLOUD]CloudStorageFragment";
    // Event id handed to reportLog each time a recommendation item is clicked in
    // onNotificationItemClick, with push_id, content_form, content_type and scene in the payload.
    public static final String VAS_CLOUDSTORAGE_EVENT_REPORT = "1b70ff991328ab67d606712f45497bd9";
    // Intent extra read only when the host is not a CameraStoragePanelActivity; the device counts
    // as removed only when its value equals the string "1".
    private static final String EXTRA_IS_REMOVED = "isRemoved";

    // Event ids passed to reportSmartQualityEvent. The page view goes out once per fragment
    // instance, the play event once per play session, and the record, snapshot and download events
    // only on the enhanced paths with the scene switch on.
    private static final String FEAT_PAGE_VIEW_CLOUD = "page_view_cloud";
    private static final String FEAT_INFERENCE_PLAY = "inference_play";
    private static final String FEAT_INFERENCE_RECORD = "inference_record";
    private static final String FEAT_INFERENCE_SNAPSHOT = "inference_snapshot";
    private static final String FEAT_INFERENCE_DOWNLOAD = "inference_download";

    /*Views*/
    CloudDialogAssist dialogAssist;
    /*Model Interface*/
    protected ICameraCloudPresenter mPresenter;

    /*Assist*/
    private CloudViewVisibilityAssist viewVisibilityAssist;
    private CloudTimeLineAssist timeLineAssist;
    private CloudRecyclerViewAssist recyclerViewAssist;
    private CloudCalenderAssist cloudCalenderAssist;
    private CloudDayChangeAssist cloudDayChangeAssist;
    // Exactly one of cloudAITagsAssist and cloudCustomAssist is built in initView, chosen by the
    // door lock biz type, so every use of either checks for null, and the custom one takes
    // priority where both are tested.
    private CloudAITagsAssist cloudAITagsAssist;
    private CloudCustomAssist cloudCustomAssist;
    // Built in initView; initData starts its bird service only for devices that are not removed,
    // and screen changes and onDestroy are forwarded to it.
    private CloudIdentifyBirdAssist cloudIdentifyBirdAssist;

    private CloudVideoViewAssist videoViewAssist;
    private CloudSpeedAssist cloudSpeedAssist;

    // Device id taken from the IStorageListener host in onAttach, which runs before onCreate; it
    // stays null if the host is not an IStorageListener.
    private String mDevId;
    // Starts empty and is filled from the panel activity or the homeId extra in initPresenter; it
    // is passed to the model and to recommendation exposure events.
    private String mHomeId = "";
    // Read from the defaultShowTabs extra and applied once in initView as the initial vertical
    // full-screen state.
    private boolean defaultShowTabs;

    /*Listener*/
    private IStorageListener mStorageListener;
    // Custom listener supplied by the host. When null, the presenter gets a
    // DefaultCustomListenerImpl, and both smart image quality support checks treat null as
    // supported.
    private ICameraStorageCustomListener mCustomListener;

    // Set by destroy so the presenter's onDestroy runs once, although destroy is reached both from
    // onPause when the activity is finishing and from onDestroy.
    private boolean isDestroyed = false;

    private final HandlerUtil handlerUtil = new HandlerUtil();
    // From the showImageQuality extra, default true; false hides the smart image quality view in
    // initSmartImageQuality and leaves mSiqViewAssist null.
    private boolean showSmartImageQuality = true;

    // Wall-clock milliseconds of the previous onResume, written by countLeavetime; 0 means no
    // resume yet, so the first resume reports nothing.
    private long leaveCameraPageLastTime = 0;
    // Value of the rotation extra, default 0, passed to the model and to the recycler assist.
    private int mRotation = 0;
    // Listener on the timeline bar: while dragging it disables the controls, and when a drag ends
    // it seeks playback to the chosen point after the recording check.
    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListener = new CloudTimebarView.OnBarMoveListener() {

        @Override
        @SuppressLint("CheckResult")
        public void onBarMoveFinish(long startTimestamp, long endTimestamp, long currentTimestamp) {
            // A finish with all three values at -1 is handled as a finish without a position: no
            // playback is started, the control enable state is rebuilt from the current recording
            // and play state, and querying is re-enabled before returning.
            if (-1 == startTimestamp && -1 == endTimestamp && -1 == currentTimestamp) {
                // The order of checks matters: a running recording keeps the other controls
                // disabled whatever the play state, paused playback gets all controls back plus
                // the pause UI from videoOnPause, playing only re-enables them, and any other
                // state disables them all.
                if (mPresenter.isRecording()) {
                    viewVisibilityAssist.otherControllerBtnEnableState(false);
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                    videoOnPause();
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                } else {
                    viewVisibilityAssist.allControllerBtnEnableState(false);
                }
                // Every exit of this listener, including both callback branches below, calls
                // setCanQueryData on the bar view.
                timeLineAssist.getTimerBarView().setCanQueryData();
                return;
            }

            // Read before checkRecordingAction, because its stop path calls
            // stopCloudRecordLocalMP4 before the callback's onStop, so reading the state inside
            // onStop could give the value after recording was stopped.
            final boolean isRecording = mPresenter.isRecording();
            checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    // The user chose to keep recording; checkRecordingAction has already cleared
                    // the timeline, so no seek is made and only querying is re-enabled.
                    timeLineAssist.getTimerBarView().setCanQueryData();
                }

                @Override
                public void onStop() {
                    // If recording was active when the drag ended only the other controls are
                    // re-enabled; otherwise all of them are, with the presenter's permission.
                    if (isRecording) {
                        viewVisibilityAssist.otherControllerBtnEnableState(true);
                    } else {
                        viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                    }
                    // Builds a piece spanning the dragged window with the play point at the drag
                    // position; the long values are cast to int, so they must stay inside the int
                    // range.
                    TimePieceBean timePieceBean = new TimePieceBean();
                    timePieceBean.setStartTime((int) startTimestamp);
                    timePieceBean.setPlayTime((int) currentTimestamp);
                    timePieceBean.setEndTime((int) endTimestamp);
                    // Starts playback from the piece; the play status callbacks then drive the
                    // toolbar again.
                    mPresenter.playByTimePieceData(timePieceBean);
                    timeLineAssist.getTimerBarView().setCanQueryData();
                }
            });
        }

        @Override
        public void onBarMove(long startTimestamp, long endTimestamp, long currentTimestamp) {
            // During a drag all controls are disabled, except that a running recording only
            // switches off the other controls.
            if (mPresenter.isRecording()) {
                viewVisibilityAssist.otherControllerBtnEnableState(false);
            } else {
                viewVisibilityAssist.allControllerBtnEnableState(false);
            }
        }

        @Override
        public void onBarActionDown() {

        }
    };

    // Guards cloudPageDidLoad so the page view event is reported once per fragment instance, even
    // across hide and show.
    private boolean mHasReportedCloudPageView = false;
    // True once the inference play event went out for the current play session; STOP_PLAY_SUCCESS
    // and STOP_PLAY_ERROR reset it so the next session can report again.
    private boolean mHasReportedInferencePlay = false;
    /**
     * Trace id shared by the smart quality events of this page session.
     */
    private String mSmartQualityTraceId;
    /**
     * True when the device has been removed.
     */
    private boolean isRemovedDevice = false;

    private ImageView mLayoutSwitchBtn;
    private ImageView mLayoutSwitchToolbarBtn;
    private ImageView mLongShortToggleBtn;
    // Applies the chrome of the long or short screen mode to the video host, the three lower
    // panels and the controller bar; built in setupLongShortToggle.
    private StorageScreenModeController mScreenModeController;
    // Last portrait screen mode, starting at SHORT. HORIZONTAL is never stored here, so the
    // portrait mode survives a trip to landscape and can be reapplied on return.
    private int mScreenModeCode = ScreenMode.SHORT.getCode();

    // Multi-camera layout callback installed on the video assist; it keeps mScreenModeCode, the
    // toggle icon and the chrome in step with layout changes made inside the multi-camera view.
    private final ThingMultiCameraViewV2.MultiCameraViewCallback mMultiCameraViewCallback =
            new ThingMultiCameraViewV2.MultiCameraViewCallback() {
                @Override
                public void onLayoutStatusChanged(UiConfig uiConfig) {
                    // A config without a screen mode carries nothing to sync, so it is ignored.
                    if (uiConfig == null || uiConfig.getScreenMode() == null) {
                        return;
                    }
                    int code = uiConfig.getScreenMode().getCode();
                    // Horizontal layout follows landscape orientation rather than the user's
                    // choice, so it does not overwrite the stored portrait mode; the buttons below
                    // are still refreshed for it.
                    if (code != ScreenMode.HORIZONTAL.getCode()) {
                        mScreenModeCode = code;
                        if (mScreenModeController != null) {
                            mScreenModeController.applyChrome(mScreenModeCode);
                        }
                        StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
                        // On return to SHORT the visibility assist is asked to refresh the time
                        // scale for remeasure after the chrome change.
                        if (code == ScreenMode.SHORT.getCode() && viewVisibilityAssist != null) {
                            viewVisibilityAssist.refreshTimeScaleForRemeasure();
                        }
                    }
                    updateLayoutSwitchBtnVisibility();
                    updateToolbarPersistentState();
                }

                @Override public void onVideoSelect(ThingMultiCameraBean bean) {}
                @Override public void onSwipeAtVideoIndex(int videoIndex, int index, int swipeLen) {}
                @Override public void onLocalizerViewLocated(String ipcId, String localizerId) {}
            };

    // Speed multiple in force before a long-press speed-up, restored by exitTemporarySpeed4x and
    // reset to 1 afterwards.
    private int multipleBeforeTemporarySpeed = 1;

    // True between enterTemporarySpeed4x and exitTemporarySpeed4x; both methods test it, so
    // repeated calls of either have no further effect.
    private boolean isTemporarySpeed4x;
    // Whether AI speed was playing or cached when the speed-up began; decides whether exit
    // re-enables AI speed or restores the plain multiple.
    private boolean wasAISpeedBeforeTemporarySpeed;

    // Tip view found lazily by setTemporarySpeed4xTipVisible and kept for later calls.
    private View temporarySpeedTipView;

    // Created on the first qualifying touch in dispatchVideoAreaTouchEvent and reused afterwards.
    private GestureDetector videoAreaGestureDetector;
    // Null when the smart image quality view is missing, hidden by the extra, or unsupported by
    // the custom listener; every use checks for null.
    private SmartImageQualityViewAssist mSiqViewAssist;
    // Last error code given to showNoCloudDataView, -1 until the first call; hasCloudData and
    // updateRecommendBanner read it.
    private int mCloudServiceStatus = -1;
    // Control permission from onHasControlPermission; together with mCloudServiceStatus it decides
    // the download and delete buttons.
    private boolean mHasControlPermission = false;
    // Set when the user closes a single-item banner; nothing in this class clears it, so the
    // banner then stays hidden for the fragment's life.
    private boolean mBannerDismissedByUser = false;

    // Rebuilt on each updateRecommendBanner call: pushed materials first, then local tips for a
    // removed device or status 10004. dismissRecommendBanner sets it to null, which makes
    // showNotificationDialog return early.
    private List<RecommendMiniAppBean.Material> mNotificationMaterials;
    private String mNotificationFullLink;
    // Maps each pushed material to its recommend so exposure and click events can carry its code;
    // local tip materials have no entry.
    private HashMap<RecommendMiniAppBean.Material, RecommendMiniAppBean.Recommend> mMaterialRecommendMap;

    // Registered in onViewCreated and removed in onDestroyView. It refreshes the banner only while
    // the fragment is resumed, visible and not dismissed by the user.
    private final PushRecommendCache.OnRecommendDataLoadedListener mRecommendDataListener =
            new PushRecommendCache.OnRecommendDataLoadedListener() {
                @Override
                public void onDataLoaded() {
                    if (isResumed() && !mBannerDismissedByUser && !isHidden()) {
                        L.i(TAG, "recommend data loaded, refresh banner");
                        updateRecommendBanner();
                    }
                }
            };

    // Written only in screenViewConfigurationChanged once the views exist; it starts as true, so a
    // page opened in landscape reads portrait until the first configuration change reaches it.
    private boolean isPortrait = true;

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * 检查是否正在操作，如果操作则弹框提示
     */
    @Override
    public void checkRecordingAction(RecordCallback callback) {
        // The dialog assist gets the current recording state and calls back continue or stop. The
        // continue path clears the timeline before the caller's onContinue; the stop path stops
        // local MP4 recording before the caller's onStop. Callers put their real action in onStop,
        // and a null callback is allowed.
        dialogAssist.checkRecordingAction(mPresenter.isRecording(), new RecordCallback() {
            @Override
            public void onContinue() {
                super.onContinue();
                timeLineAssist.clearTimeLine();
                if (callback != null) {
                    callback.onContinue();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                mPresenter.stopCloudRecordLocalMP4();
                if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    @Override
    public boolean canSwitchScreen() {
        // A custom listener that refuses full screen wins first. Otherwise switching needs the
        // assists that initView builds, no download or delete in progress, and a visibility assist
        // that allows rotation.
        if (null != mPresenter && !mPresenter.getCloudCustomListener().isSupportFullScreen()) {
            return false;
        }
        return null != viewVisibilityAssist && null != cloudCalenderAssist && !viewVisibilityAssist.isDownloading()
                && !viewVisibilityAssist.isDeleting() && viewVisibilityAssist.isCanScreenRotation();
    }

    /**
     * 手动控制视图旋转为横竖屏
     */
    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        L.i(TAG, "fakeConfigurationChanged,landscape=" + isLandscape);
        // Only the orientation is set on the fresh Configuration, which is all
        // screenViewConfigurationChanged reads, so a manual rotation follows the same path as a
        // real one.
        Configuration configuration = new Configuration();
        configuration.orientation = isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        screenViewConfigurationChanged(configuration);
    }

    @Override
    public void onBackPressed(RecordCallback callback) {
        // Back press first goes through the recording check. On the stop path an open time-area
        // selection is closed and video resumed instead of leaving, and the caller's onStop is not
        // called; only without a selection is the caller told to go on.
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (timeLineAssist.isSelectTimeArea()) {
                    hideTimeBarSelectView(true);
                } else if (null != callback) {
                    callback.onStop();
                }
            }
        });
    }

    // Fed raw touch events by the host. While temporary speed is available and the touch is inside
    // the video view, a long press enters the speed-up and lifting or cancelling ends it; any
    // event outside the video view, or while unavailable, ends it at once.
    public void dispatchVideoAreaTouchEvent(MotionEvent event) {
        if (isTemporarySpeed4xAvailable() && isInVideoArea(event)) {
            if (videoAreaGestureDetector == null) {
                // The detector is created lazily with the activity as context, overriding only
                // long press and down.
                videoAreaGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        enterTemporarySpeed4x();
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }
                });
            }
            videoAreaGestureDetector.onTouchEvent(event);
            // The action is checked after the detector has seen the event, so the up that follows
            // a long press restores the speed.
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                exitTemporarySpeed4x();
            }
        } else {
            exitTemporarySpeed4x();
        }
    }

    private boolean isTemporarySpeed4xAvailable() {
        // Requires a presenter that supports temporary cloud speed and a PLAYING state; in any
        // other state, paused included, the long press does nothing.
        return mPresenter != null
                && mPresenter.isTemporaryCloudSpeedSupported()
                && mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING;
    }

    private boolean isInVideoArea(MotionEvent event) {
        // Hit test in screen coordinates: raw event coordinates against the view's on-screen
        // origin plus its size, edges included. For a view at (0, 200) that is 1080 by 608, y =
        // 808 is inside and y = 809 is not. A missing or not visible video view counts as outside.
        View videoView = videoViewAssist != null ? videoViewAssist.getVideoView() : null;
        if (videoView == null || videoView.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        videoView.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0]
                && x <= location[0] + videoView.getWidth()
                && y >= location[1]
                && y <= location[1] + videoView.getHeight();
    }

    private void enterTemporarySpeed4x() {
        // Guards against re-entry and against a state that changed since the press started.
        if (isTemporarySpeed4x || !isTemporarySpeed4xAvailable()) {
            return;
        }
        // AI speed counts as active if it is playing now or is cached by the presenter; the
        // current multiple is saved as well, so exit can restore either one.
        wasAISpeedBeforeTemporarySpeed = mPresenter.isPlayCloudDataAISpeed() || mPresenter.isAISpeedCached();
        multipleBeforeTemporarySpeed = mPresenter.getLastMultiple();
        isTemporarySpeed4x = true;
        if (wasAISpeedBeforeTemporarySpeed) {
            // AI speed is switched off temporarily first, then the same code 7 that
            // ACTION_PLAY_SPEED_4X passes is set through the temporary setter.
            mPresenter.disablePlayCloudDataAISpeedTemporarily();
        }
        mPresenter.setPlayCloudDataSpeedTemporarily(7);
        if (mSiqViewAssist != null) {
            // The temporary change is bracketed by beginSilentSpeedBlock here and
            // endSilentSpeedBlock in exitTemporarySpeed4x on the smart image quality assist.
            mSiqViewAssist.beginSilentSpeedBlock();
        }
        setTemporarySpeed4xTipVisible(true);
    }

    private void exitTemporarySpeed4x() {
        // Called from pause, configuration change, play end, teardown and every touch outside the
        // video area, so it returns at once when no speed-up is active.
        if (!isTemporarySpeed4x) {
            return;
        }
        // The flag is cleared before restoring, so a nested call returns at the guard.
        isTemporarySpeed4x = false;
        setTemporarySpeed4xTipVisible(false);
        if (mPresenter != null) {
            // AI speed is restored with the same arguments (1, 7) as ACTION_PLAY_SPEED_AI_X;
            // otherwise the saved multiple is set back.
            if (wasAISpeedBeforeTemporarySpeed) {
                mPresenter.enablePlayCloudDataAISpeed(1, 7);
            } else {
                mPresenter.setPlayCloudDataSpeedTemporarily(multipleBeforeTemporarySpeed);
            }
        }
        if (mSiqViewAssist != null) {
            // The block ends as speed-blocked when the restored speed is not plain 1x: AI speed,
            // or a saved multiple such as 3 or 7, gives true, while a saved 1 gives false.
            mSiqViewAssist.endSilentSpeedBlock(
                    wasAISpeedBeforeTemporarySpeed || multipleBeforeTemporarySpeed != 1);
        }
        // State goes back to its defaults so the next speed-up starts clean.
        wasAISpeedBeforeTemporarySpeed = false;
        multipleBeforeTemporarySpeed = 1;
    }

    private void setTemporarySpeed4xTipVisible(boolean visible) {
        // The tip view is looked up once and cached; before the view exists the call does nothing.
        if (temporarySpeedTipView == null) {
            View root = getView();
            if (root == null) {
                return;
            }
            temporarySpeedTipView = root.findViewById(R.id.ll_cloud_temp_speed_tip);
        }
        if (temporarySpeedTipView == null) {
            return;
        }
        ImageView arrowView = temporarySpeedTipView.findViewById(R.id.iv_cloud_temp_speed_arrow);
        // The arrow is expected to hold an AnimationDrawable; without an arrow view only the tip
        // visibility changes.
        final AnimationDrawable tipArrowDrawable = arrowView != null ? (AnimationDrawable) arrowView.getDrawable() : null;
        if (!visible) {
            if (tipArrowDrawable != null) {
                // Stopping and selecting frame 0 makes the next show start from the first frame.
                tipArrowDrawable.stop();
                tipArrowDrawable.selectDrawable(0);
            }
            temporarySpeedTipView.setVisibility(View.GONE);
            return;
        }
        temporarySpeedTipView.setVisibility(View.VISIBLE);
        if (tipArrowDrawable != null) {
            // The animation start is posted rather than run directly, and it checks visibility
            // again because the tip may have been hidden before the post runs.
            arrowView.post(() -> {
                if (temporarySpeedTipView.getVisibility() == View.VISIBLE) {
                    tipArrowDrawable.start();
                }
            });
        }
    }

    public void hideTimeBarSelectView(boolean resume) {
        // The listener hears about the selection end only if a selection was active; the select
        // view reset and the re-enabled time scale happen in every case.
        if (timeLineAssist.isSelectTimeArea()) {
            timeLineAssist.showSelectTimeArea(false);
            if (mStorageListener != null) {
                mStorageListener.onTimeBarSelectStatus(false);
            }
        }
        viewVisibilityAssist.showTimeBarSelectView(false);
        viewVisibilityAssist.setTimeScaleItemClickable(true);
        // Only callers that want playback back pass true; pause, retry and successful delete pass
        // false.
        if (resume) {
            mPresenter.resumeVideo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.i(TAG, "onAttach");
        // Only an IStorageListener host supplies the device id and listeners; initView calls
        // mStorageListener directly, so the host is expected to implement it.
        if (context instanceof IStorageListener) {
            mStorageListener = (IStorageListener) context;
            mCustomListener = mStorageListener.getCustomListener(true);
            mDevId = mStorageListener.getDevId();
        }
    }

    private void cloudPageDidLoad() {
        // Reports the cloud page view once, skipping door lock pages, hidden fragments and builds
        // without the event report service. It runs from onViewCreated and again on each show, so
        // a fragment created hidden reports when first shown.
        if (mHasReportedCloudPageView) return;
        if (mPresenter != null && mPresenter.isDoorLockBizType()) return;
        if (isHidden()) return;
        if (MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraEventReportService.class.getName()) == null) return;
        mHasReportedCloudPageView = true;
        reportSmartQualityEvent(FEAT_PAGE_VIEW_CLOUD);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_camera_cloud, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated");
        // The cache is told the cloud page was entered, and this fragment listens for
        // recommendation data before anything else is built.
        PushRecommendCache.onCloudPageEntered();
        PushRecommendCache.addOnDataLoadedListener(mRecommendDataListener);
        // Order matters: the presenter must exist before initView hands it to the assists, and
        // cloudPageDidLoad reads it for the door lock check.
        initPresenter();
        initView(view);
        cloudPageDidLoad();
        // The OSD mark is centred only when the presenter's custom listener asks for it.
        if (mPresenter.getCloudCustomListener().isOSDMarkCenterPosition()) {
            viewVisibilityAssist.setOSDPosition(true);
        }
    }

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        L.i(TAG, "onCreate,devId=" + mDevId);
        // Registered here and unregistered in onDestroy; callbacks arrive in
        // onSmartImageQualityTTTCacheChanged.
        SmartImageQualityTTTCacheNotifier.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        L.i(TAG, "onStart");
        // Each start closes any camera float window when the float window service is present.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");

        // A pending mini app redirect runs first on every resume.
        checkRedirectAfterEnter();

        List<SmartRecommendResultVO> notificationList = PushRecommendCache.getNotificationList();
        // On resume the banner is refreshed only when the cache holds notifications; otherwise the
        // banner from the last update stays as it was.
        if (!mBannerDismissedByUser && !isHidden() && notificationList != null && !notificationList.isEmpty()) {
            updateRecommendBanner();
        }

        if (mPresenter != null) {
            // isRequestData is true once initData has run, so later resumes resume playback from
            // the background and refresh AI tags instead of repeating the first requests.
            if (mPresenter.isRequestData()) {
                mPresenter.tryPlayCloudDataFromBackground();
                mPresenter.queryAITagList();
            } else {
                initData();
            }
        }

        if (viewVisibilityAssist != null) {
            viewVisibilityAssist.onResume();
        }

        if (videoViewAssist != null) {
            videoViewAssist.onResume();
        }
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        if (recyclerViewAssist != null) {
            recyclerViewAssist.onResume();
        }
        // Reports the time since the previous resume and stores the new stamp.
        countLeavetime();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i(TAG, "onHiddenChanged: " + hidden);
        // Only becoming visible does work here: redirect check, banner refresh and the one-time
        // page view report.
        if (!hidden) {
            checkRedirectAfterEnter();
            updateRecommendBanner();
            cloudPageDidLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "onPause");

        // A long-press speed-up ends first, so the speed is restored before playback pauses.
        exitTemporarySpeed4x();

        if (videoViewAssist != null) {
            videoViewAssist.onPause();
        }
        if (mPresenter != null) {
            mPresenter.onPause();
            // An open selection is closed without resuming, since the page is pausing.
            hideTimeBarSelectView(false);

            if (dialogAssist != null) {
                dialogAssist.onPause();
            }

            // When the activity is finishing, the presenter is released here instead of paused;
            // the isDestroyed flag keeps onDestroy from releasing it again.
            if (getActivity().isFinishing()) {
                destroy();
                return;
            }
            mPresenter.pauseVideo();
        }
    }

    @Override
    public void onDestroyView() {
        L.i(TAG, "onDestroyView");
        // The data listener refreshes the banner views, so it is removed together with the view.
        PushRecommendCache.removeOnDataLoadedListener(mRecommendDataListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered first; destroy does nothing further if onPause already released the
        // presenter.
        SmartImageQualityTTTCacheNotifier.unregister(this);
        destroy();
        super.onDestroy();
        if (null != cloudIdentifyBirdAssist) {
            cloudIdentifyBirdAssist.onDestroy();
        }
        if (null != viewVisibilityAssist) {
            viewVisibilityAssist.onDestroy();
        }
        if (handlerUtil != null) {
            handlerUtil.onDestroy();
        }
        // Removes the service entry that getService created through MicroServiceHelper.
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d(TAG, "onConfigurationChanged");
        // Real configuration changes and fakeConfigurationChanged meet in
        // screenViewConfigurationChanged.
        screenViewConfigurationChanged(newConfig);
    }

    private void screenViewConfigurationChanged(Configuration newConfig) {
        // A speed-up is ended first on any configuration change.
        exitTemporarySpeed4x();

        // timeLineAssist is set in initView, so changes before the views exist are ignored, the
        // isPortrait update included.
        if (timeLineAssist != null) {
            //只要配置改变, CloudStorageFragment就必须获取该值
            isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

            /*Change screen configuration*/
            timeLineAssist.setChangeOrientation(true, newConfig.orientation);
            // Each assist learns the new orientation; the speed menu is hidden rather than moved.
            timeLineAssist.screenChange(isPortrait);
            recyclerViewAssist.screenChange(isPortrait);
            viewVisibilityAssist.screenChange(mPresenter.getPlayState(), isPortrait);
            cloudSpeedAssist.hideSpeedView();
            cloudIdentifyBirdAssist.screenChange(isPortrait);
            /* screen toggle icon */
            View longShortToggle = getView() != null
                    ? getView().findViewById(R.id.iv_cloud_long_short) : null;
            // The long/short toggle is shown in portrait only.
            if (longShortToggle != null) {
                longShortToggle.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            }
            // In portrait the toggle icon is redrawn from the stored mode; in landscape the
            // long-screen decoration is removed while mScreenModeCode keeps the portrait mode.
            if (isPortrait) {
                StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
            } else if (mScreenModeController != null) {
                mScreenModeController.applyLongScreenDecor(false);
            }

            onPortraitModeChanged(isPortrait);
        }
    }

    private void onPortraitModeChanged(boolean portrait) {
        View root = getView();
        if (root == null) {
            return;
        }
        // Posted so the multi-camera and button updates run after the current message, once the
        // new orientation has been handled by the views.
        root.post(() -> applyScreenModeChange(portrait));
    }

    private void applyScreenModeChange(boolean portrait) {
        reapplyMultiScreenModeAfterOrientation(portrait);
        updateLayoutSwitchBtnVisibility();
        updateToolbarPersistentState();
    }

    private void reapplyMultiScreenModeAfterOrientation(boolean portrait) {
        // Single-camera layouts only need the stored chrome reapplied on return to portrait.
        if (videoViewAssist == null || !videoViewAssist.isMulti()) {
            if (portrait && mScreenModeController != null) {
                mScreenModeController.applyChrome(mScreenModeCode);
            }
            return;
        }
        // Multi-camera layouts switch back from the landscape layout in portrait or are forced to
        // HORIZONTAL in landscape; the layout callback ignores HORIZONTAL, so mScreenModeCode is
        // unchanged.
        if (portrait) {
            videoViewAssist.switchToPortraitByLandscapeLayout();
        } else {
            videoViewAssist.applyScreenMode(ScreenMode.HORIZONTAL.getCode());
        }
        L.d(TAG, "reapplyMultiScreenModeAfterOrientation portrait=" + portrait
                + ",code=" + mScreenModeCode);
    }

    private void initPresenter() {
        // A CameraStoragePanelActivity host supplies the removed flag and home id; otherwise they
        // come from the intent extras below.
        CameraStoragePanelActivity panelActivity = getStorageActivity();
        if (panelActivity != null) {
            isRemovedDevice = panelActivity.isRemovedDevice();
            mHomeId = panelActivity.getHomeIdParam();
        }
        // bizType starts as camera, but when extras exist it is replaced by getStringExtra, which
        // may return null; a null bizType is not doorLock, so the V2 presenter and model are used.
        String bizType = "camera";
        int timeRangeBeanStartTime = -1;
        if (null != getActivity() && null != getActivity().getIntent()
                && null != getActivity().getIntent().getExtras()) {
            bizType = getActivity().getIntent().getStringExtra("bizType");
            Bundle bundle = getActivity().getIntent().getExtras();
            defaultShowTabs = BundleUtils.getBooleanFromBundle(bundle, "defaultShowTabs", false);
            showSmartImageQuality = BundleUtils.getBooleanFromBundle(bundle, "showImageQuality", true);
            if (panelActivity == null) {
                isRemovedDevice = TextUtils.equals(bundle.getString(EXTRA_IS_REMOVED), "1");
                mHomeId = bundle.getString("homeId", "");
            }
            // The time extra wins over extra_position when both exist; each defaults to -1.
            if (getActivity().getIntent().hasExtra("time")) {
                timeRangeBeanStartTime = BundleUtils.getIntFromBundle(bundle, "time", -1);
            } else {
                timeRangeBeanStartTime = BundleUtils.getIntFromBundle(bundle, "extra_position", -1);
            }
            mRotation = bundle.getInt("rotation",0);
            L.i(TAG, "initPresenter,defaultShowTabs=" + defaultShowTabs + ",timeRangeBeanStartTime="
                    + timeRangeBeanStartTime + ",bizType=" + bizType + ",isRemovedDevice=" + isRemovedDevice + ",homeId=" + mHomeId);
        }

        // A start time of 0 is normalised to -1, so both mean no start time: an intent with time=0
        // behaves like one without it.
        if (timeRangeBeanStartTime == 0) {
            timeRangeBeanStartTime = -1;
        }

        // The doorLock biz type, compared ignoring case, gets the custom presenter; every other
        // value gets the V2 presenter.
        if ("doorLock".equalsIgnoreCase(bizType)) {
            mPresenter = (ICameraCloudPresenter) getService().getPresenterForCustom(
                    getActivity(), mDevId).getResult();
        } else {
            mPresenter = (ICameraCloudPresenter) getService().getPresenterV2(
                    getActivity(), mDevId).getResult();
        }
        mPresenter.setBizType(bizType);
        L.i(TAG, "initPresenter,customListener=" + mCustomListener);
        // The presenter always receives a listener: the host's custom one or a
        // DefaultCustomListenerImpl for this device.
        ICameraStorageCustomListener listener = mCustomListener == null ? new DefaultCustomListenerImpl(mDevId) : mCustomListener;
        mPresenter.setCustomListener(listener);

        ICameraCloudModel cameraCloudModel = null;
        // For doorLock the model comes from the optional storage custom panel service; when that
        // service is absent or returns null, the V2 model from the cloud pane service is used,
        // built with the home id and rotation.
        if ("doorLock".equalsIgnoreCase(bizType)) {
            AbsStorageCustomPanelMicroService service = (AbsStorageCustomPanelMicroService) MicroServiceManager.getInstance()
                    .findServiceByInterface(
                            AbsStorageCustomPanelMicroService.class.getName());
            if (service != null) {
                cameraCloudModel = service.getCloudModel(getActivity(), mPresenter.getDevId(),
                        mPresenter.getHandler());
            }
            L.i(TAG, "initPresenter, cloudModel: " + cameraCloudModel);
        }
        if (cameraCloudModel == null) {
            cameraCloudModel = (ICameraCloudModel) getService().getModelV2(getActivity(), mDevId, mHomeId, mRotation ,mPresenter.getHandler()).getResult();
        }

        // The view and model are attached before the start time is set.
        mPresenter.attachMV(this, cameraCloudModel);
        mPresenter.setTimeRangeBeanStartTime(timeRangeBeanStartTime);
    }

    private ICloudPaneMicroService getService() {
        // Creates the cloud pane micro service entry with DefaultICloudPaneMicroServiceImpl as its
        // fallback; onDestroy removes it.
        return MicroServiceHelper.create(AbsCloudPaneMicroService.class).setDefaultServiceImpl(
                DefaultICloudPaneMicroServiceImpl.class).getService(ICloudPaneMicroService.class);
    }

    private void initSmartImageQuality(View rootView) {
        SmartImageQualityView siqView =
                rootView.findViewById(R.id.iv_smart_image_quality);
        // Without the view in the layout nothing happens; with it, the view is hidden when the
        // extra or the custom listener turns the feature off.
        if (siqView == null) {
            return;
        }
        if (!showSmartImageQuality || !isSmartImageQualitySupportedByCustomListener()) {
            siqView.setVisibility(View.GONE);
            return;
        }
        SmartImageQualityUiController uiController =
                new SmartImageQualityUiController();
        mSiqViewAssist = new SmartImageQualityViewAssist();
        // Virtual devices attach the assist but skip the purchase query.
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
        boolean isVirtualDevice = deviceBean != null && deviceBean.isVirtual();
        mSiqViewAssist.attach(siqView, uiController, mDevId, this, isVirtualDevice);
        // Pull the purchase status for the smart image quality view
        if (!isVirtualDevice) {
            SmartImageQualityTTTStore siqTTT =
                    new SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_CLOUD_DATA);
            siqTTT.getSmartImageQualityState(new SmartImageQualityTTTStore.SmartImageQualityStateListener() {
                @Override
                public void onSuccess(SmartImageQualityTTTStore.SmartImageQualityState state) {
                    // The result is applied on the UI thread and dropped when the fragment has no
                    // activity; a failure leaves the purchase status unchanged.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() ->
                            mSiqViewAssist.updatePurchaseStatus(state.isPurchase));
                }
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String msg) {
                }
            });
        }
    }

    private void bindCloudCameraToSiq() {
        // Binds only when the assist exists and the presenter already has a cloud camera; it is
        // called once, from initView.
        if (mSiqViewAssist == null || mPresenter == null) {
            return;
        }
        IThingCloudCamera cloudCamera = mPresenter.getCloudCamera();
        if (cloudCamera == null) {
            return;
        }
        mSiqViewAssist.bindCloudCamera(cloudCamera);
    }

    private void setupLongShortToggle() {
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        View videoHost = rootView.findViewById(R.id.rl_video_container);
        // The controller gets the video host, the calendar, time-piece and record-list panels, and
        // the controller bar, and applies chrome to them when the mode changes.
        List<View> panels = Arrays.asList(
                rootView.findViewById(R.id.rl_calendar_container),
                rootView.findViewById(R.id.ll_time_piece),
                rootView.findViewById(R.id.rv_cloud_record_list));
        mScreenModeController = new StorageScreenModeController(videoHost, panels,
                rootView.findViewById(R.id.camera_cloud_controller));

        mLongShortToggleBtn = rootView.findViewById(R.id.iv_cloud_long_short);
        if (mLongShortToggleBtn != null) {
            // The toggle starts visible only in portrait, with the icon for the stored mode.
            mLongShortToggleBtn.setVisibility(isPortrait() ? View.VISIBLE : View.GONE);
            StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
        }
        mLayoutSwitchBtn = rootView.findViewById(R.id.iv_layout_switch_floating);
        if (mLayoutSwitchBtn != null) {
            // The floating and toolbar layout buttons share one click handler.
            mLayoutSwitchBtn.setOnClickListener(v -> onLayoutSwitchClick());
        }
        mLayoutSwitchToolbarBtn = rootView.findViewById(R.id.iv_layout_switch_toolbar);
        if (mLayoutSwitchToolbarBtn != null) {
            mLayoutSwitchToolbarBtn.setOnClickListener(v -> onLayoutSwitchClick());
        }
        if (videoViewAssist != null) {
            // Installed here, after videoViewAssist exists, so layout changes reach
            // mMultiCameraViewCallback.
            videoViewAssist.setMultiCameraViewCallback(mMultiCameraViewCallback);
        }
        updateLayoutSwitchBtnVisibility();
        updateToolbarPersistentState();
    }

    private void updateLayoutSwitchBtnVisibility() {
        if (videoViewAssist == null) {
            return;
        }
        // A layout switch exists only for multi-camera views with a non-negative next layout. The
        // toolbar button shows in landscape, the floating button only in portrait LONG mode; a
        // multi-camera view in portrait SHORT shows neither.
        boolean hasLayoutSwitch = videoViewAssist.isMulti()
                && videoViewAssist.nextLayoutStyle() >= 0;
        boolean portrait = isPortrait();
        boolean showToolbar = hasLayoutSwitch && !portrait;
        boolean showFloating = hasLayoutSwitch && portrait
                && mScreenModeCode == ScreenMode.LONG.getCode();
        // The icon is applied only to the button about to be shown.
        if (showToolbar) {
            MultiCameraLayoutIconResolver.apply(mLayoutSwitchToolbarBtn,
                    videoViewAssist.getMultiCameraView());
        }
        if (showFloating) {
            MultiCameraLayoutIconResolver.apply(mLayoutSwitchBtn,
                    videoViewAssist.getMultiCameraView());
        }
        if (mLayoutSwitchToolbarBtn != null) {
            mLayoutSwitchToolbarBtn.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        }
        if (mLayoutSwitchBtn != null) {
            mLayoutSwitchBtn.setVisibility(showFloating ? View.VISIBLE : View.GONE);
        }
    }

    private void updateToolbarPersistentState() {
        if (viewVisibilityAssist == null) {
            return;
        }
        // The toolbar stays persistent only in portrait LONG mode; lens names then follow the
        // controls' visibility.
        boolean longMode = isPortrait()
                && mScreenModeCode == ScreenMode.LONG.getCode();
        viewVisibilityAssist.setToolbarPersistent(longMode);
        syncLensNamesWithControls(viewVisibilityAssist.isControlsVisible());
    }

    private void syncLensNamesWithControls(boolean visible) {
        // Lens names of the multi-camera view are shown or hidden with the controls; without a
        // video assist, null is passed.
        MultiCameraLensNameVisibility.apply(
                videoViewAssist != null ? videoViewAssist.getMultiCameraView() : null, visible);
    }

    private void onLayoutSwitchClick() {
        if (videoViewAssist == null) {
            return;
        }
        // A negative next style means no further layout, so nothing switches, but the buttons are
        // still refreshed.
        int next = videoViewAssist.nextLayoutStyle();
        if (next >= 0) {
            videoViewAssist.switchLayoutStyle(next);
        }
        updateLayoutSwitchBtnVisibility();
    }

    private void onToggleLongShort() {
        // Order: flip the stored mode, redraw the icon, apply the chrome, apply the mode to the
        // video, then refresh the layout buttons and toolbar persistence.
        mScreenModeCode = StorageScreenModeController.toggle(mScreenModeCode);
        StorageScreenModeController.updateToggleIcon(mLongShortToggleBtn, mScreenModeCode);
        if (mScreenModeController != null) {
            mScreenModeController.applyChrome(mScreenModeCode);
        }
        if (videoViewAssist != null) {
            videoViewAssist.applyScreenMode(mScreenModeCode);
        }
        updateLayoutSwitchBtnVisibility();
        updateToolbarPersistentState();
    }

    private boolean isSupportSmartImageQuality() {
        // Enhanced support needs the record helper's approval for this device and a custom
        // listener that is null or allows the feature.
        if (!SmartImageQualityRecordHelper.shouldUseEnhancedRecord(mDevId)) {
            return false;
        }
        return mCustomListener == null || mCustomListener.isSupportSmartImageQuality();
    }

    /**
     * Runs the enhanced action directly when supported, otherwise resolves the device ability
     * asynchronously and runs the matching action on the UI thread.
     */
    private void runWithEnhancedGate(Runnable enhanced, Runnable normal) {
        if (isSupportSmartImageQuality()) {
            enhanced.run();
            return;
        }
        // When support is not known synchronously the device ability is resolved asynchronously;
        // its result picks the action through runOnUiGated, which drops both if the fragment is no
        // longer added.
        CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(mDevId,
                new SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_CLOUD_DATA),
                enabled -> runOnUiGated(enhanced, normal, enabled));
    }

    private boolean isSmartImageQualitySupportedByCustomListener() {
        // Unlike isSupportSmartImageQuality, only the custom listener is asked here; this decides
        // whether the view is shown at all.
        return mCustomListener == null || mCustomListener.isSupportSmartImageQuality();
    }

    private void setSmartImageQualityEnabled(boolean enabled) {
        // Interaction is locked while recording and unlocked when recording ends or fails.
        if (mSiqViewAssist != null) {
            mSiqViewAssist.setInteractionLocked(!enabled);
        }
    }

    private void initView(View rootView) {
        // Assists are built in dependency order from the presenter and the host's screen width.
        cloudCalenderAssist = new CloudCalenderAssist(getActivity(), mDevId, mStorageListener.onGetScreenWidth());
        cloudDayChangeAssist = new CloudDayChangeAssist(getActivity(), rootView, mDevId);
        // Door lock pages get the custom assist; others get the AI tags assist, whose detect
        // config entry is hidden for removed devices.
        if (mPresenter.isDoorLockBizType()) {
            cloudCustomAssist = new CloudCustomAssist(getActivity(), rootView, mStorageListener.onGetScreenWidth(), mPresenter, this);
        } else {
            cloudAITagsAssist = new CloudAITagsAssist(getActivity(), mStorageListener.onGetScreenWidth(), mPresenter, this);
            cloudAITagsAssist.setShowDetectConfig(!isRemovedDevice);
        }
        dialogAssist = new CloudDialogAssist(getActivity());
        viewVisibilityAssist = new CloudViewVisibilityAssist(getActivity(), rootView, mStorageListener, this, mPresenter);
        // The speed label starts at 1.
        viewVisibilityAssist.showPlaySpeed(true, 1);
        viewVisibilityAssist.setRemovedDevice(isRemovedDevice);
        recyclerViewAssist = new CloudRecyclerViewAssist(getActivity(), rootView, mPresenter, this);
        recyclerViewAssist.init(mDevId, mStorageListener.onGetScreenWidth(), mRotation);
        // The recycler assist checks page visibility through isVisibleAndResumed.
        recyclerViewAssist.setPageVisibleChecker(() -> isVisibleAndResumed());
        recyclerViewAssist.setRemovedDevice(isRemovedDevice);
        timeLineAssist = new CloudTimeLineAssist(getActivity(), rootView);
        timeLineAssist.init(mDevId, mPresenter.isSupportAov(), mOnRulerMoveListener);
        videoViewAssist = new CloudVideoViewAssist(getActivity(), rootView, mPresenter, mDevId);
        // Provider value 1 is mapped to view type 2 before init; other values pass unchanged.
        int videoViewType = mPresenter.getSdkProvider();
        if (videoViewType == 1) {
            videoViewType = 2;
        }
        // A click on the video reports the current orientation to the presenter.
        videoViewAssist.init(videoViewType, () -> mPresenter.videoViewClick(isPortrait()));
        viewVisibilityAssist.setToolbarVisibilityListener(this::syncLensNamesWithControls);
        syncLensNamesWithControls(viewVisibilityAssist.isControlsVisible());
        // All controls start disabled; the play status callbacks enable them later.
        viewVisibilityAssist.allControllerBtnEnableState(false);
        cloudSpeedAssist = new CloudSpeedAssist(getActivity(), rootView, mPresenter, this);
        cloudIdentifyBirdAssist = new CloudIdentifyBirdAssist(getActivity(), rootView, mPresenter, mDevId, this);

        // Hides the removed-device banner view; a removed device is shown through a tip material
        // in the recommendation banner instead.
        updateRemovedDeviceBanner(rootView);

        /* Camera configuration info */
        ICameraConfigInfo configInfo = null;

        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        // Pickup support comes from the camera config: a config without raw JSON is queried first
        // and applied on the UI thread, otherwise it is applied at once.
        if (null != cameraInstance) {
            configInfo = cameraInstance.getCameraConfig(mDevId);
            if (TextUtils.isEmpty(configInfo.getRawDataJsonStr())) {
                configInfo.queryCameraConfig(mDevId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // Results that arrive after the fragment lost its activity are logged and
                        // dropped.
                        if (getActivity() == null) {
                            L.e(TAG, "queryCameraConfig success, but activity is null");
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The config is fetched again from the camera instance after the
                                // query succeeds.
                                ICameraConfigInfo configInfo = cameraInstance.getCameraConfig(mDevId);
                                if (viewVisibilityAssist != null) {
                                    viewVisibilityAssist.setSupportPickup(configInfo.isSupportPickup());
                                    viewVisibilityAssist.setCloudMuteViewVisible(configInfo.isSupportPickup());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                    }
                });
            } else if (null != viewVisibilityAssist) {
                viewVisibilityAssist.setSupportPickup(configInfo.isSupportPickup());
                viewVisibilityAssist.setCloudMuteViewVisible(configInfo.isSupportPickup());
            }
        }

        // Final steps: vertical full-screen state from the extra, initial video layout, smart
        // image quality view and camera binding, trial banner, then the long/short toggle, which
        // needs videoViewAssist.
        viewVisibilityAssist.setVerticalFullScreen(defaultShowTabs);
        viewVisibilityAssist.requestVideoLayout(isPortrait(), false);
        initSmartImageQuality(rootView);
        bindCloudCameraToSiq();
        setupVideoTrialBanner();
        setupLongShortToggle();
    }

    private void updateRemovedDeviceBanner(View rootView) {
        View removedDeviceBanner = rootView.findViewById(R.id.tv_removed_device_banner);
        if (removedDeviceBanner != null) {
            removedDeviceBanner.setVisibility(View.GONE);
        }
    }

    private void destroy() {
        // Exiting the speed-up runs on every call; the presenter is released only on the first.
        exitTemporarySpeed4x();
        if (!isDestroyed) {
            if (null != mPresenter) {
                mPresenter.onDestroy();
            }

            isDestroyed = true;
        }
    }

    private boolean isVisibleAndResumed() {
        // Used by the recycler assist as its page visibility check.
        return isResumed() && !isHidden();
    }
    /*Presenter Listener*/

    @Override
    public void onViewClick(ViewVisibilityAssistBase.ViewClickAction action) {
        switch (action) {
            case ACTION_PLAY_OR_PAUSE:
                // While a time area is selected, play, full screen, snapshot, calendar, AI event
                // and day change clicks are ignored.
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }

                // The toolbar is shown before toggling, with its second flag false when playing
                // and true when paused.
                CloudVideoPlayStatus.PlayStatus status = mPresenter.getPlayState();
                if (status == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.showToolBar(true, false);
                } else if (status == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.showToolBar(true, true);
                }
                // The presenter toggles between pause and resume; the status callback then updates
                // the UI.
                mPresenter.pauseOrResumeVideo();
                break;
            case ACTION_MUTE:
                viewVisibilityAssist.showToolBar(true, true);
                mPresenter.switchMuteValue();
                break;
            case ACTION_LONG_SHORT_TOGGLE:
                onToggleLongShort();
                break;
            case ACTION_PORTRAIT_FULL_SCREEN:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }

                viewVisibilityAssist.showToolBar(true, true);

                // While the visibility assist animates, the toggle is skipped and only the toolbar
                // is shown.
                if (viewVisibilityAssist.isAnimationRunning()) {
                    break;
                }

                viewVisibilityAssist.setVerticalFullScreen(!viewVisibilityAssist.isVFullScreen());

                viewVisibilityAssist.portraitScreen(true);
                break;
            case ACTION_FULL_SCREEN:

                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }

                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.showToolBar(true, false);
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.showToolBar(true, true);
                }
                // Landscape switching is delegated to the host.
                if (mStorageListener != null) {
                    mStorageListener.onSwitchToLandscape();
                }
                break;
            case ACTION_PORTRAIT_SCREEN:
                if (mStorageListener != null) {
                    mStorageListener.onSwitchToPortrait();
                }
                break;
            case ACTION_SNAPSHOT:

                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }

                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.showToolBar(true, false);
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.showToolBar(true, true);
                }
                // Request code 10; when permission is not granted yet the call returns false and
                // no snapshot is taken on this click.
                if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    // The enhanced snapshot reports its event only when the scene switch is on;
                    // the plain path reports nothing.
                    runWithEnhancedGate(() -> {
                        if (isSmartQualitySwitchOn()) reportSmartQualityEvent(FEAT_INFERENCE_SNAPSHOT);
                        mPresenter.snapshotClickWithEnhanced();
                    }, () -> mPresenter.snapshotClick());
                }
                break;
            case ACTION_RECORD:
                // Unlike snapshot, recording is not blocked by a time-area selection; enhanced or
                // plain start is chosen through the same gate.
                viewVisibilityAssist.showToolBar(true, true);
                if (PermissionUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    runWithEnhancedGate(this::startRecordWithEnhanced, this::startRecord);
                }
                break;
            case ACTION_CALENDAR:

                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // Inside the stop path the calendar is not opened during preview play or
                        // while a motion detect request is pending.
                        if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY) {
                            return;
                        }
                        if (mPresenter.isRequestMotionDetect()) {
                            return;
                        }

                        DayChangeAssistBase.TimeFormat selectTime = cloudDayChangeAssist.getSelectTimeFormat();
                        cloudCalenderAssist.setYearAndMonth(selectTime);
                        L.i(TAG, "calendarManagerShow, selectTime=" + selectTime);
                        cloudCalenderAssist.calendarManagerShow(mPresenter.getCloudDays(), selectTime,
                                new CloudCalenderAssist.CalenderListener() {
                                    @Override
                                    public void onCalenderChoose(CalendarManager calendarManager, String date) {
                                        List<CloudDayBean> cloudDayBeans = mPresenter.getCloudDays();
                                        // A date that maps to no cloud day gives a negative index
                                        // and leaves the selection unchanged.
                                        int index = cloudCalenderAssist.getChoosePosition(cloudDayBeans, date);
                                        if (index >= 0) {
                                            mPresenter.selectCloudDay(cloudDayBeans.get(index));
                                            cloudDayChangeAssist.setCurrentCloudBean(cloudDayBeans.get(index));
                                        }
                                    }
                                });
                    }
                });
                break;
            case ACTION_AI_EVENT:

                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }

                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (mPresenter.isRequestMotionDetect()) {
                            return;
                        }

                        // The custom assist takes priority over the AI tags assist.
                        if (null != cloudCustomAssist) {
                            cloudCustomAssist.showDetectTagView();
                        } else if (null != cloudAITagsAssist) {
                            cloudAITagsAssist.show();
                        }
                    }
                });
                break;
            case ACTION_DELETE:
                // Delete and download disable their buttons while the popup or selection is open.
                showDeleteSelectPopWindow();
                viewVisibilityAssist.setDownloadDeleteEnabled(false);
                break;
            case ACTION_DOWNLOAD:
                showSelectView(true);
                viewVisibilityAssist.setDownloadDeleteEnabled(false);
                break;
            case ACTION_SPEED_PLAY:
                viewVisibilityAssist.showToolBar(true, true);
                if (cloudSpeedAssist.isShowSpeedView()) {
                    cloudSpeedAssist.hideSpeedView();
                } else {
                    cloudSpeedAssist.showSpeedView(isPortrait);
                }
                break;
            case ACTION_PLAY_SPEED_1X:
                // The fixed speed actions turn AI speed off first, then set codes 1, 3 and 7 for
                // 1x, 2x and 4x; only 1x tells the smart image quality assist that speed no longer
                // blocks it.
                mPresenter.disablePlayCloudDataAISpeed();
                mPresenter.setPlayCloudDataSpeed(1);
                if (mSiqViewAssist != null) {
                    mSiqViewAssist.onPlaybackSpeedBlockedChanged(false);
                }
                break;
            case ACTION_PLAY_SPEED_2X:
                mPresenter.disablePlayCloudDataAISpeed();
                mPresenter.setPlayCloudDataSpeed(3);
                if (mSiqViewAssist != null) {
                    mSiqViewAssist.onPlaybackSpeedBlockedChanged(true);
                }
                break;
            case ACTION_PLAY_SPEED_4X:
                mPresenter.disablePlayCloudDataAISpeed();
                mPresenter.setPlayCloudDataSpeed(7);
                if (mSiqViewAssist != null) {
                    mSiqViewAssist.onPlaybackSpeedBlockedChanged(true);
                }
                break;
            case ACTION_PLAY_SPEED_AI_X:
                // AI speed is enabled with (1, 7) and counts as blocking.
                mPresenter.enablePlayCloudDataAISpeed(1, 7);
                if (mSiqViewAssist != null) {
                    mSiqViewAssist.onPlaybackSpeedBlockedChanged(true);
                }
                break;
            case ACTION_CLOUD_ENTRANCE:
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_DELETE_ALL_DAY:
                // In the delete dialog, confirming shows delete progress and cancelling closes the
                // selection and resumes video; either answer is passed back through the
                // presenter's check listener.
                mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteCheckType, long startTime, long endTime, boolean exist,
                                                    boolean needShowDownloadAndDeleteDialog, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteDialog(deleteCheckType, startTime, endTime, exist, needShowDownloadAndDeleteDialog, res -> {
                            if (res) {
                                dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                            } else {
                                hideTimeBarSelectView(true);
                            }
                            deleteCheckListener.onDeleteCheck(res);
                        });
                    }
                });
                break;
            case ACTION_DELETE_SELECT:
                // Same dialog flow as the whole-day delete, over the range selected on the
                // timeline.
                mPresenter.deleteSelect(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime(), new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteCheckType, long startTime, long endTime, boolean exist,
                                                    boolean needShowDownloadAndDeleteDialog, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteDialog(deleteCheckType, startTime, endTime, exist, needShowDownloadAndDeleteDialog, res -> {
                            if (res) {
                                dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                            } else {
                                hideTimeBarSelectView(true);
                            }
                            deleteCheckListener.onDeleteCheck(res);
                        });
                    }
                });
                break;
            case ACTION_MOTION_CONFIG:
                UrlRouterUtils.gotoCameraMotionActivity(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_GO_LOCAL_PHOTO:
                UrlRouterUtils.gotoLocalVideoPhoto(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_DOWNLOAD_CHECK:
                dialogAssist.showDownLoadCheckDialog(new CloudDialogAssist.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // A log carrying the app trace id is sent, then the selected range is
                        // copied into final locals before the gate, which may run the download
                        // later on the UI thread.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("trace_id", CameraApplication.INSTANCE().trace_id);
                        hashMap.put("liked_action_type", "download");
                        ThingOSDevice.getDeviceOperator().reportLog("thing_rkGPO97M1zJPwV5zsCHLZMVhTvcudHuI", hashMap);
                        final long startTime = timeLineAssist.getSelectStartTime();
                        final long endTime = timeLineAssist.getSelectEndTime();
                        runWithEnhancedGate(
                                () -> mPresenter.startCloudDataDownloadWithEnhanced(startTime, endTime),
                                () -> mPresenter.startCloudDataDownload(startTime, endTime));
                    }

                    @Override
                    public void onDismiss() {
                        hideTimeBarSelectView(true);
                    }
                });
                break;
            case ACTION_WARING:
                // The custom assist opens its own cloud storage page and the method returns.
                if (null != cloudCustomAssist) {
                    cloudCustomAssist.getCloudStorageUrl(getActivity());
                    return;
                }
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_TEST_GET_CLOUD_URLS:
                // Asks the presenter for cloud URLs over the selected range.
                mPresenter.getCloudUrls(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                break;
            case ACTION_CHANGE_DAY_PRE:
                // Day change follows the calendar's gating: selection, recording check, preview
                // play and pending motion detect; the new day is then selected through
                // updateSelectDay.
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY) {
                            return;
                        }
                        if (mPresenter.isRequestMotionDetect()) {
                            return;
                        }
                        cloudDayChangeAssist.previousDay();
                        updateSelectDay();
                    }
                });
                break;
            case ACTION_CHANGE_DAY_NEXT:
                if (timeLineAssist.isSelectTimeArea()) {
                    return;
                }
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY) {
                            return;
                        }
                        if (mPresenter.isRequestMotionDetect()) {
                            return;
                        }
                        cloudDayChangeAssist.nextDay();
                        updateSelectDay();
                    }
                });
                break;
            case ACTION_RECORD_EMPTY_GUIDE_USER:
                // Same motion config page as ACTION_MOTION_CONFIG, with an extra -1 argument.
                UrlRouterUtils.gotoCameraMotionActivity(getActivity(), mDevId, CameraUIThemeUtils.getCurrentThemeId(), -1);
                break;
            case ACTION_RECORD_BUY_CLOUD:
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_RETRY_LOAD:
                // Retries the request and closes any selection without resuming.
                mPresenter.retry();
                hideTimeBarSelectView(false);
                break;
            case ACTION_AI_DETECT_CONFIG:
                mPresenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_AI_BACKTRACK:
                gotoAIBacktrackMiniApp();
                break;
            default:
                break;
        }
    }

    // ===== Recommend Notification Banner =====

    private void updateRecommendBanner() {
        // Materials are rebuilt from scratch on each call: every material of every pushed
        // recommend, then the local tips.
        mNotificationMaterials = new ArrayList<>();
        mMaterialRecommendMap = new HashMap<>();
        boolean hasNewNotification = false;
        List<SmartRecommendResultVO> notificationList = PushRecommendCache.getNotificationList();
        if (notificationList != null) {
            for (SmartRecommendResultVO vo : notificationList) {
                // hasNewNotification turns true once any pushed material exists; the local tips
                // below do not set it.
                if (vo.getRecommend() != null && vo.getRecommend().getMaterialList() != null) {
                    for (RecommendMiniAppBean.Material material : vo.getRecommend().getMaterialList()) {
                        mNotificationMaterials.add(material);
                        mMaterialRecommendMap.put(material, vo.getRecommend());
                        hasNewNotification = true;
                    }
                }
                // When several entries carry a full link, the last non-empty one is kept.
                if (vo.getTargetMiniAppInfo() != null
                        && !TextUtils.isEmpty(vo.getTargetMiniAppInfo().getFullLink())) {
                    mNotificationFullLink = vo.getTargetMiniAppInfo().getFullLink();
                }
            }
        }

        // Theme id 1 is read as dark mode, giving white text; any other id gives black.
        boolean isDarkMode = CameraUIThemeUtils.getCurrentThemeId() == 1;
        int textColor = isDarkMode ? 0xFFFFFFFF : 0xFF000000;

        // Local tips are appended after the pushed materials: one for a removed device and one for
        // status 10004. Both are marked non-atop, so a click opens the cloud storage page.
        if (isRemovedDevice) {
            RecommendMiniAppBean.Material removedMaterial = new RecommendMiniAppBean.Material();
            removedMaterial.setTitle(getString(R.string.ipc_cloud_playback_device_removed_tip));
            removedMaterial.setAtopNotification(false);
            // The colour is written as hex with alpha, so 0xFF000000 becomes #FF000000, which
            // parseColor reads back in the single-item branch.
            removedMaterial.setTitleColor(String.format("#%08X", textColor));
            mNotificationMaterials.add(removedMaterial);
        }

        if (mCloudServiceStatus == 10004) {
            RecommendMiniAppBean.Material overdueMaterial = new RecommendMiniAppBean.Material();
            overdueMaterial.setTitle(getString(R.string.ipc_live_page_cstorage_expired_txt));
            overdueMaterial.setAtopNotification(false);
            overdueMaterial.setTitleColor(String.format("#%08X", textColor));
            mNotificationMaterials.add(overdueMaterial);
        }

        L.i(TAG, "updateRecommendBanner, materials=" + mNotificationMaterials
                + ", fullLink=" + mNotificationFullLink
                + ", isRemovedDevice=" + isRemovedDevice
                + ", cloudStatus=" + mCloudServiceStatus);

        // Without a view the lists are updated but nothing is drawn.
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        // The removed-device banner and the legacy overdue text are always hidden; this banner
        // takes their place.
        View removedDeviceBanner = rootView.findViewById(R.id.tv_removed_device_banner);
        if (removedDeviceBanner != null) {
            removedDeviceBanner.setVisibility(View.GONE);
        }

        View legacyOverdueTv = rootView.findViewById(R.id.camera_cloud_over_warning);
        if (legacyOverdueTv != null) {
            legacyOverdueTv.setVisibility(View.GONE);
        }

        View bannerLayout = rootView.findViewById(R.id.cl_recommend_notification_banner);
        TextView bannerText = rootView.findViewById(R.id.tv_recommend_notification_banner);
        View closeBtn = rootView.findViewById(R.id.iv_recommend_notification_close);

        if (bannerText == null || bannerLayout == null) {
            return;
        }

        // A banner closed by the user stays hidden whatever the materials; an empty material list
        // hides it too.
        if (mBannerDismissedByUser) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        bannerText.setVisibility(View.VISIBLE);

        if (mNotificationMaterials.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        // consumeNotificationList is called only when pushed materials exist and the status is
        // 10004 or 10010.
        if (hasNewNotification
                && (mCloudServiceStatus == 10004
                || mCloudServiceStatus == 10010)) {
            PushRecommendCache.consumeNotificationList();
        }

        // Banner background color
        int bannerBgColor = isDarkMode
                ? getResources().getColor(R.color.recommend_banner_bg_dark)
                : getResources().getColor(R.color.recommend_banner_bg_light);
        bannerLayout.setBackgroundColor(bannerBgColor);

        // One exposure event per update, for the first material that has a recommend code; local
        // tips are passed over because they have no map entry.
        for (RecommendMiniAppBean.Material m : mNotificationMaterials) {
            RecommendMiniAppBean.Recommend r = mMaterialRecommendMap.get(m);
            if (r != null && !TextUtils.isEmpty(r.getRecommendCode())) {
                PushRecommendCache.reportRecommendEvent(r.getRecommendCode(),
                        1, mDevId, mHomeId);
                break;
            }
        }

        if (mNotificationMaterials.size() == 1) {
            final RecommendMiniAppBean.Material material = mNotificationMaterials.get(0);

            // One material: its title, a warning icon for non-atop materials, its own colour when
            // it parses, and a close button that dismisses the banner for the rest of the
            // fragment's life.
            bannerText.setText(material.getTitle());
            updateRecommendBannerWarningIcon(bannerText, !material.isAtopNotification());

            if (!TextUtils.isEmpty(material.getTitleColor())) {
                // A colour string that parseColor rejects falls back to the theme text colour.
                try {
                    bannerText.setTextColor(Color.parseColor(material.getTitleColor()));
                } catch (Exception ignored) {
                    bannerText.setTextColor(textColor);
                }
            } else {
                bannerText.setTextColor(textColor);
            }

            // Show close button for single materials
            if (closeBtn != null) {
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(v -> {
                    mBannerDismissedByUser = true;
                    bannerLayout.setVisibility(View.GONE);
                });
            }

            bannerLayout.setVisibility(View.VISIBLE);

            // A background image is loaded only when the material has a URL.
            if (!TextUtils.isEmpty(material.getBackgroundUrl())) {
                loadBannerBackground(bannerLayout, bannerText, material.getBackgroundUrl());
            }

            bannerText.setOnClickListener(v -> handleRecommendMaterialClick(material, v));
            L.i(TAG, "updateRecommendBanner, single item, title=" + material.getTitle());
        } else {
            // Multiple materials: folded
            int count = mNotificationMaterials.size();
            // Several materials fold into a count line and a detail label separated by a space;
            // the span from the end of the count line to the end of the text, the space included,
            // is coloured #FF592A. For a 12-character count line, characters from index 12 on are
            // coloured.
            String bannerFullText = getString(R.string.ipc_recommend_notification_banner, count)
                    + " " + getString(R.string.ipc_toco_unsupport_dig_detail);
            SpannableString spannable = new SpannableString(bannerFullText);
            String prefix = getString(R.string.ipc_recommend_notification_banner, count);
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF592A")),
                    prefix.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bannerText.setText(spannable);
            updateRecommendBannerWarningIcon(bannerText, false);

            // The first material with a background URL supplies the banner image.
            String bgUrl = null;
            for (RecommendMiniAppBean.Material m : mNotificationMaterials) {
                if (!TextUtils.isEmpty(m.getBackgroundUrl())) {
                    bgUrl = m.getBackgroundUrl();
                    break;
                }
            }

            if (closeBtn != null) {
                // Folded banners have no close button; removal goes through the dialog's delete
                // confirmation.
                closeBtn.setVisibility(View.GONE);
            }

            bannerLayout.setVisibility(View.VISIBLE);

            if (bgUrl != null) {
                loadBannerBackground(bannerLayout, bannerText, bgUrl);
            }

            // Click banner → open notification dialog
            bannerText.setOnClickListener(v -> showNotificationDialog());
            L.i(TAG, "updateRecommendBanner, folded, totalCount=" + count);
        }

    }

    /**
     * Load image URL as background for the banner.
     */
    private void loadBannerBackground(View bannerLayout, TextView bannerText, String url) {
        // The text's background is made transparent before loading, so the image set on the layout
        // behind it shows.
        bannerText.setBackgroundColor(Color.TRANSPARENT);
        if (getContext() == null) {
            return;
        }
        GlideBitmapLoadUtils.loadBitmap(getContext(), url, null, null, new GlideBitmapLoadUtils.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Null or recycled results are ignored.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // The bitmap is copied, using ARGB_8888 when it reports no config, so the banner
                // holds its own bitmap.
                Bitmap safeBitmap = bitmap.copy(
                        bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                bannerLayout.post(() -> {
                    int width = bannerLayout.getWidth();
                    // Before layout the width is 0, so the copy is used unscaled.
                    if (width <= 0) {
                        bannerLayout.setBackground(new BitmapDrawable(bannerLayout.getResources(), safeBitmap));
                        return;
                    }
                    // Otherwise it is scaled to the banner width keeping its aspect: width 1080
                    // with a 540 by 100 bitmap gives scale 2.0 and height 200.
                    float scale = (float) width / safeBitmap.getWidth();
                    int newHeight = (int) (safeBitmap.getHeight() * scale);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(safeBitmap, width, newHeight, true);
                    BitmapDrawable drawable = new BitmapDrawable(bannerLayout.getResources(), scaledBitmap);
                    drawable.setGravity(Gravity.CENTER);
                    bannerLayout.setBackground(drawable);
                });
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load leaves the current background in place.
                L.w(TAG, "loadBannerBackground failed, url=" + url);
            }
        });
    }

    private void updateRecommendBannerWarningIcon(TextView bannerText, boolean showWarningIcon) {
        if (bannerText == null) {
            return;
        }
        // With the icon the left padding is 16dp, without it 40dp; the other paddings are kept.
        bannerText.setCompoundDrawablesWithIntrinsicBounds(
                showWarningIcon ? R.drawable.camera_cloud_platform_warning : 0, 0, 0, 0);
        int leftPadding = DensityUtil.dip2px(showWarningIcon ? 16f : 40f);
        bannerText.setPadding(leftPadding, bannerText.getPaddingTop(),
                bannerText.getPaddingRight(), bannerText.getPaddingBottom());
    }

    /**
     * Handle click on one of the recommended notification items.
     * If atopNotification is true, open the target via accessType.
     * Otherwise, fallback to cloud storage URL.
     */
    private void onNotificationItemClick(RecommendMiniAppBean.Material material) {
        if (material == null) {
            return;
        }

        // Non-atop materials, which include the local tips, go to the cloud storage page: the
        // custom assist's when present, otherwise the presenter's.
        if (!material.isAtopNotification()) {
            // Not a mini app notification, fallback to cloud URL (H5)
            if (null != cloudCustomAssist) {
                cloudCustomAssist.getCloudStorageUrl(getActivity());
            } else {
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
            }
        } else if (material.getAbsolutePath() != null && material.getAccessType() != null) {
            // accessType 0, 2 and 6 open through the miniApp route, 1 opens H5
            switch (material.getAccessType()) {
                // Atop materials need a path and an access type: 0, 2 and 6 route the path as the
                // url extra of the miniApp route, 1 opens it as H5, and other types open nothing.
                case 0:
                case 2:
                case 6:
                    Bundle bundle = new Bundle();
                    bundle.putString("url", material.getAbsolutePath());
                    UrlRouter.execute(new UrlBuilder(getContext(), "miniApp").putExtras(bundle));
                    break;
                case 1:
                    UrlRouterUtils.gotoCloudHybridActivity(material.getAbsolutePath());
                    break;
                default:
                    break;
            }
        }

        // Report click event
        HashMap<String, Object> map = new HashMap<>();
        // The click event is always reported; materials without a recommend send an empty push_id
        // and 0 for both content fields, with scene 4.
        RecommendMiniAppBean.Recommend recommend = mMaterialRecommendMap != null ? mMaterialRecommendMap.get(material) : null;
        map.put("push_id", recommend != null && recommend.getRecommendCode() != null ? recommend.getRecommendCode() : "");
        map.put("content_form", recommend != null && recommend.getContentForm() != null ? recommend.getContentForm().intValue() : 0);
        map.put("content_type", recommend != null && recommend.getContentType() != null ? recommend.getContentType().intValue() : 0);
        map.put("scene", 4);
        ThingOSDevice.getDeviceOperator().reportLog(VAS_CLOUDSTORAGE_EVENT_REPORT, map);
    }

    private void showNotificationDialog() {
        // Needs materials, a live activity and a view.
        if (mNotificationMaterials == null || mNotificationMaterials.isEmpty()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        // The dialog content starts right below the video container
        View videoContainer = rootView.findViewById(R.id.rl_video_container);
        // The content starts at the bottom of the video container in screen coordinates: a
        // container at y 250 with height 600 gives a top margin of 850.
        int[] location = new int[2];
        videoContainer.getLocationOnScreen(location);
        int contentTop = location[1] + videoContainer.getHeight();

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_recommend_notification, null);
        // A full-screen translucent dialog with no dim, anchored top start, so the page above the
        // content stays visible.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.TOP | Gravity.START;
            window.setAttributes(attributes);
            window.setDimAmount(0f);
        }

        View content = dialogView.findViewById(R.id.ll_notification_content);
        TypedValue value = new TypedValue();
        // The content background comes from the theme attribute
        // camera_storage_container_background.
        activity.getTheme().resolveAttribute(
                com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_container_background, value, true);
        content.setBackgroundColor(value.data);

        boolean isDarkMode = CameraUIThemeUtils.getCurrentThemeId() == 1;
        int textColor = isDarkMode ? 0xFFFFFFFF : 0xFF000000;
        TextView titleView = dialogView.findViewById(R.id.tv_notification_title);
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
        ImageView closeView = dialogView.findViewById(R.id.iv_notification_close);
        if (closeView != null) {
            closeView.setColorFilter(textColor);
        }

        // The content's layout params are cast to FrameLayout params and take the computed top
        // margin and full height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        layoutParams.topMargin = contentTop;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        content.setLayoutParams(layoutParams);

        // A tap outside the content dismisses the dialog, the content's own no-op listener keeps
        // taps inside from reaching the root, close dismisses, and delete asks for confirmation.
        dialogView.setOnClickListener(v -> dismissDialog(dialog, v));
        dialogView.findViewById(R.id.ll_notification_content).setOnClickListener(CloudStorageFragment::ignoreView);
        dialogView.findViewById(R.id.iv_notification_close).setOnClickListener(v -> dismissDialog(dialog, v));
        dialogView.findViewById(R.id.iv_notification_delete).setOnClickListener(v -> confirmTipDialog(dialog, v));

        ViewGroup itemContainer = (LinearLayout) dialogView.findViewById(R.id.ll_notification_items);
        // One row per material, in banner order.
        for (int i = 0; i < mNotificationMaterials.size(); i++) {
            RecommendMiniAppBean.Material material = mNotificationMaterials.get(i);
            View itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_recommend_notification, itemContainer, false);
            TextView itemTitle = itemView.findViewById(R.id.tv_notification_item_title);
            itemTitle.setText(material.getTitle());
            // A colour that fails to parse leaves the layout's default colour.
            if (!TextUtils.isEmpty(material.getTitleColor())) {
                try {
                    itemTitle.setTextColor(Color.parseColor(material.getTitleColor()));
                } catch (Exception ignored) {
                }
            }
            // Rows with a background URL load the image with centre crop and rounded corners and
            // make the row background transparent; other rows tint their background by theme.
            if (!TextUtils.isEmpty(material.getBackgroundUrl())) {
                ImageView itemBackground = itemView.findViewById(R.id.iv_notification_item_bg);
                itemBackground.setVisibility(View.VISIBLE);
                int radius = getResources().getDimensionPixelSize(R.dimen.thing_dp_8);
                Glide.with(this)
                        .load(material.getBackgroundUrl())
                        .transform(new CenterCrop(), new RoundedCorners(radius))
                        .into(itemBackground);
                itemView.findViewById(R.id.rl_notification_item)
                        .setBackgroundResource(android.R.color.transparent);
            } else {
                itemView.findViewById(R.id.rl_notification_item).getBackground()
                        .setTint(isDarkMode ? 0xFF313131 : 0xFFE5E5E5);
            }
            // Tapping a row dismisses the dialog before handling the material.
            itemView.setOnClickListener(v -> handleNotificationMaterialClick(dialog, material, v));
            itemContainer.addView(itemView);
        }
        dialog.show();
    }

    /**
     * Shows or hides the loading view.
     */
    @Override
    public void loadingDialog(boolean start) {
        // Without a storage listener nothing is shown.
        if (mStorageListener != null) {
            if (start) {
                mStorageListener.onShowLoading();
            } else
                mStorageListener.onHideLoading();
        }
    }

    /*Model Listener*/
    public void showToast(int errMsg, int code) {
        // Code 0 picks the success background, 1 the error one, any other the alert one; the toast
        // sits at the top, 102dp down.
        int bgResId;
        if (0 == code) {
            bgResId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_success_tip;
        } else if (1 == code) {
            bgResId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_error_tip;
        } else {
            bgResId = com.calverex.smart.ipc.camera.ui.R.drawable.camera_alert_tip;
        }

        if (null != dialogAssist) {
            dialogAssist.showTipToast(getActivity(), getString(errMsg), bgResId, 0, Gravity.TOP,
                    0, DensityUtil.dip2px(102));
        }
    }

    /**
     * Runs one of the actions on the UI thread while the fragment is still added.
     */
    private void runOnUiGated(Runnable action, Runnable onInactive, boolean deliver) {
        // Dropped when there is no activity; the isAdded check runs inside the posted task,
        // because the fragment can be removed before it runs.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            if (deliver) {
                action.run();
            } else {
                onInactive.run();
            }
        });
    }

    @Override
    public void onRecVideoFirstFrame() {
        // The first frame shows the toolbar and the AI speed guide.
        viewVisibilityAssist.showToolBar(true, true);
        viewVisibilityAssist.aiSpeedGuide();
    }

    @Override
    public void onSpeedPlay(boolean success, int speed) {
        // On success the speed label shows the returned speed; failure shows the generic fail
        // toast.
        if (success) {
            viewVisibilityAssist.showPlaySpeed(true, speed);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void onMuteStatus(boolean success, int mute) {
        if (success) {
            // A mute value of 1 sets the mute view on.
            viewVisibilityAssist.setMuteView(mute == 1);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void onSnapShotResult(boolean success, boolean exceeded, String filePath) {
        if (success) {
            // Success passes the exceeded flag and file path to the visibility assist; failure
            // uses the record-failed message.
            viewVisibilityAssist.onSnapShotResult(exceeded, filePath);
        } else {
            showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    private void gotoAIBacktrackMiniApp() {
        // The date timestamp falls back from the current play timestamp, when it is 0 or less, to
        // the selected day's start, and without a day to the current time divided by 1000.
        String homeId = String.valueOf(FamilyManagerUtils.getCurrentHomeId());
        long timestamp = mPresenter.getCurrentPlayTimestamp();
        if (timestamp <= 0) {
            CloudDayBean currentBean = mPresenter.getCurrentCloudBean();
            if (currentBean != null) {
                timestamp = currentBean.getCurrentStartDayTime();
            } else {
                timestamp = System.currentTimeMillis() / 1000;
            }
        }
        // Fixed mini app id and page path; the URL is built by plain concatenation, so the query
        // values are inserted as they are.
        String appId = "ty8vxoo9yhloxmhdmp";
        String pagePath = "pages/backtrace/index";
        // specificId is the current time in milliseconds, so each open sends a different value.
        String ts = String.valueOf(System.currentTimeMillis());
        String url = "godzilla://" + appId + "/" + pagePath + "?devId=" + mDevId
                + "&homeId=" + homeId
                + "&dateTimestamp=" + timestamp
                + "&specificId=" + ts;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "miniApp", bundle));
    }

    @Override
    public void showNoCloudDataView(int errorCode) {
        // Codes 10002 and 0 clear the selected day before the empty view is shown.
        if (errorCode == 10002 || errorCode == 0) {
            L.i(TAG, "showNoCloudDataView, no cloud data");
            mPresenter.selectCloudDay(null);
        }
        viewVisibilityAssist.showCloudServiceDataEmpty(errorCode);
        // The code is stored so download/delete visibility and the banner can use it.
        mCloudServiceStatus = errorCode;
        updateDownloadDeleteVisibility();
        updateRecommendBanner();
    }

    @Override
    public void showNoPermission() {
    }

    public void showAICloudDialog(String tag) {
        // Removed devices never get the AI cloud dialog.
        if (!isRemovedDevice && null != dialogAssist) {
            dialogAssist.showAiCloudDialogIfNeeded(tag);
        }
    }

    @Override
    public void onViewFrameInfo(boolean success, long timestamp, boolean isDock) {
        if (success) {
            // The frame timestamp is scaled by 1000 before use, so 1700 becomes 1700000, and both
            // the ruler and the list follow it.
            timestamp = timestamp * 1000L;
            updateTimerRulerCurrentTime(timestamp);

            // The OSD text is shown only for isDock frames; formatting errors are printed and
            // skipped.
            if (isDock) {
                try {
                    viewVisibilityAssist.showVideoOsd(CameraTimeUtil.timeYMDHMSFormat(timestamp, mDevId));
                    if (null != cloudCustomAssist) {
                        cloudCustomAssist.bringCloudOverWarningToFront();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A failed frame shows the cloud stream failed state and disables the controls.
            viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            viewVisibilityAssist.allControllerBtnEnableState(false);
        }
    }

    @Override
    public void setAIDetectConfigSwitchState(int switchState) {
        // Updates the switch state on the presenter's config bean, then refreshes the AI time
        // range empty view.
        if (null != mPresenter) {
            mPresenter.getAIDetectConfigBean().setSwitchState(switchState);
            recyclerViewAssist.updateAITimeRangeEmpty();
        }
    }

    public void setAISwitchState(int switchState) {
        setAIDetectConfigSwitchState(switchState);
    }

    public void updateDetectTag(DetectConfigBean configBean) {
        if (null != cloudCustomAssist) {
            cloudCustomAssist.updateDetectTag(configBean);
        }
    }

    public void updateDetectTag() {
        if (null != cloudCustomAssist) {
            cloudCustomAssist.updateDetectTag();
        }
    }

    @Override
    public void onDownLoadStatus(CloudDownLoadStatus downLoadStatus) {
        switch (downLoadStatus.getStatus()) {
            case DOWN_LOAD_START_SUCCESS:
                dialogAssist.showDownloadStart(() -> mPresenter.cancelDownload());
                // The download event is reported only when the download started, enhanced support
                // is on and the scene switch is on.
                if (isSupportSmartImageQuality() && isSmartQualitySwitchOn()) {
                    reportSmartQualityEvent(FEAT_INFERENCE_DOWNLOAD);
                }
                break;
            case DOWN_LOAD_END_ERROR:
                // An end error dismisses the progress and then falls through to the same failure
                // dialog as a start error.
                dialogAssist.dismissDownloadProgress();
            case DOWN_LOAD_START_ERROR:
                // The error code string is parsed as an int: -20002 picks the video-not-found
                // message, -30090 an empty message, any other the network message.
                int errorCode = Integer.parseInt(downLoadStatus.getErrorCode());
                String errMsg = getResources().getString(R.string.ipc_errmsg_cdf_network);
                if (errorCode == -20002) {
                    errMsg = getResources().getString(R.string.ipc_errmsg_cdf_cant_found_video);
                } else if (errorCode == -30090) {
                    errMsg = "";
                }
                dialogAssist.showConfirmDialog(getActivity(),
                        getResources().getString(R.string.ipc_cloud_download_failed),
                        errMsg,
                        getResources().getString(R.string.ipc_confirm_sure));
                break;
            case DOWN_LOAD_PROGRESS:
                int progress = downLoadStatus.getProgress();
                dialogAssist.showDownloadProgress(progress);
                break;
            case DOWN_LOAD_END_SUCCESS:
                // Finish and cancel both close the selection and resume video.
                dialogAssist.showDownLoadFinish(mDevId);
                hideTimeBarSelectView(true);
                break;
            case DOWN_LOAD_CANCEL:
                hideTimeBarSelectView(true);
                dialogAssist.dismissDownloadProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordStatus(CloudRecordStatus recordStatus) {
        switch (recordStatus.getStatus()) {
            // A preview record disables the other controls and locks smart image quality.
            case PREVIEW_RECORD:
                viewVisibilityAssist.refreshRecordStatus(true);
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                setSmartImageQualityEnabled(false);
                break;
            case RECORD_END_SUCCESS:
                viewVisibilityAssist.refreshRecordStatus(false);
                // After a recording ends, the other controls come back only if playing; a preview
                // error brings them back unconditionally.
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                setSmartImageQualityEnabled(true);
                break;
            case PREVIEW_ERROR:
                viewVisibilityAssist.refreshRecordStatus(false);
                showToast(R.string.fail, 1);
                viewVisibilityAssist.otherControllerBtnEnableState(true);
                setSmartImageQualityEnabled(true);
                break;
            case RECORD_END_ERROR:
                viewVisibilityAssist.refreshRecordStatus(false);
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                setSmartImageQualityEnabled(true);
                showToast(R.string.fail, 1);
                break;
            // An intercepted recording only shows a toast; the controls and the lock stay as they
            // were.
            case RECORD_INTERCEPT:
                showToast(R.string.ipc_para_change_rec_break, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoPlayStatus(CloudVideoPlayStatus playStatus) {
        L.i(TAG, "onVideoPlayStatus,status:" + playStatus.getStatus());
        // PREVIEW_PLAY, PLAYING and PLAY_RESUME count as previewing for the state tracker.
        boolean isPreviewPlaying = playStatus.getStatus() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
                || playStatus.getStatus() == CloudVideoPlayStatus.PlayStatus.PLAYING
                || playStatus.getStatus() == CloudVideoPlayStatus.PlayStatus.PLAY_RESUME;

        SmartImageQualityPreviewStateTracker.onPreviewStateChanged(
                mDevId, SmartImageQualityScene.IN_CLOUD_DATA.getKey(), isPreviewPlaying);
        // While previewing, the speed block is recomputed: AI speed playing or cached, or a
        // multiple other than 1, blocks. It is skipped during a long-press speed-up, which is
        // bracketed by the silent block instead.
        if (isPreviewPlaying && mSiqViewAssist != null && !isTemporarySpeed4x) {
            boolean speedBlocked = mPresenter.isPlayCloudDataAISpeed()
                    || mPresenter.isAISpeedCached()
                    || mPresenter.getLastMultiple() != 1;
            mSiqViewAssist.onPlaybackSpeedBlockedChanged(speedBlocked);
        }
        switch (playStatus.getStatus()) {
            case LOADING_STREAM:
                viewVisibilityAssist.showToolBar(false, false, true);
                viewVisibilityAssist.showVideoLoading(1, R.string.ipc_status_stream);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY:
                viewVisibilityAssist.showVideoLoading(2, R.string.ipc_status_stream);
                // Preview play enables the controls and reports the inference play event once per
                // session when supported and switched on.
                videoOnResume();
                viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                if (isSupportSmartImageQuality()
                        && isSmartQualitySwitchOn()
                        && !mHasReportedInferencePlay) {
                    mHasReportedInferencePlay = true;
                    reportSmartQualityEvent(FEAT_INFERENCE_PLAY);
                }
                break;
            case LOAD_STREAM_FAIL:
                // Without a network the event list also shows the network error state.
                if (!NetworkUtil.networkAvailable(getContext())) {
                    recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NETWORK_ERROR);
                }
                // A status string from the presenter replaces the default failure message.
                if (TextUtils.isEmpty(playStatus.getStatusStr())) {
                    viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                } else {
                    viewVisibilityAssist.showVideoLoading(3, playStatus.getStatusStr());
                }
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY_ERROR:
                videoOnPause();
                if (TextUtils.isEmpty(playStatus.getStatusStr())) {
                    viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                } else {
                    viewVisibilityAssist.showVideoLoading(3, playStatus.getStatusStr());
                }
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case RECORD_EMPTY:
                viewVisibilityAssist.showVideoLoading(4, R.string.ipc_cloud_empty_no_data);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case EVENT_EMPTY:
                recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NO_DATA);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            // Both stop outcomes end the speed menu and any speed-up and let the next session
            // report inference play again.
            case STOP_PLAY_SUCCESS:
                viewVisibilityAssist.onPlayEnd();
                cloudSpeedAssist.onPlayEnd();
                exitTemporarySpeed4x();
                mHasReportedInferencePlay = false;
                break;
            case STOP_PLAY_ERROR:
                viewVisibilityAssist.showVideoLoading(3, playStatus.getStatusStr());
                viewVisibilityAssist.allControllerBtnEnableState(false);
                cloudSpeedAssist.onPlayEnd();
                exitTemporarySpeed4x();
                mHasReportedInferencePlay = false;
                break;
            case PLAY_RESUME:
                videoOnResume();
                break;
            case PLAY_PAUSE:
                videoOnPause();
                break;
            case PLAY_TIME_OVERFLOW:
                timeLineAssist.clearTimeLine();
                break;
            // Without playback permission, controls, time scale, day switching and AI tags are all
            // disabled and the list shows the no-permission state.
            case PLAY_NO_PERMISSION:
                viewVisibilityAssist.showVideoLoading(4, R.string.ipc_playbacks_no_permission);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NO_PERMISSION);
                viewVisibilityAssist.setEnableTimerScale(false);
                viewVisibilityAssist.setEnableSwitchDays(false, false);
                viewVisibilityAssist.setAITagEnable(false);
                break;
            default:
                break;
        }
    }

    public void videoOnResume() {
        // Resuming tells the bar view not to query new video data and shows the playing controls
        // with the presenter's permission.
        timeLineAssist.getTimerBarView().setQueryNewVideoData(false);
        viewVisibilityAssist.videoPauseOrResume(false, mPresenter.getPermission());
    }

    public void videoOnPause() {
        // Pausing also hides the speed menu.
        viewVisibilityAssist.videoPauseOrResume(true);
        cloudSpeedAssist.hideSpeedView();
    }

    @Override
    public void onVideoViewClick(boolean isFull, boolean hasController, boolean isOperating) {
        // Without watch permission the toolbar is hidden and nothing else happens.
        if (!mPresenter.hasWatchPermission()) {
            viewVisibilityAssist.showToolBar(false, false, true);
            return;
        }
        // When paused the toolbar is forced visible; otherwise its visibility toggles.
        if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
            viewVisibilityAssist.showToolBar(true, false);
        } else {
            viewVisibilityAssist.showToolBar(!viewVisibilityAssist.isControlsVisible(), true);
        }
        cloudSpeedAssist.hideSpeedView();
        viewVisibilityAssist.updatePlayBtnStatus(isOperating);
    }

    @Override
    public void updateDayListView(int bias, CloudDayBean currentDayBean, List<CloudDayBean> cloudDayBeans) {
        // The timeline is anchored at the new day's start, the list prepares for event loading,
        // and the day changer shows the new day.
        timeLineAssist.setCurrentTimeConfig(currentDayBean.getCurrentStartDayTime());
        recyclerViewAssist.readToLoadingEventData();
        cloudDayChangeAssist.setCurrentCloudBean(currentDayBean);
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeans, List<CloudTimeRangeGroupBean> groupBeans,
                                        String requestDayStr) {
        // Day switching is enabled, with the second flag set when the selected day is the last
        // day.
        viewVisibilityAssist.setEnableSwitchDays(true, cloudDayChangeAssist.isLastDay(cloudDayChangeAssist.getSelectDay()));
        recyclerViewAssist.updateTimeRangeList(timeRangeBeans, groupBeans, mPresenter.getCurrentPlayTimestamp(), requestDayStr);
        // Null or empty ranges show the no-data state; otherwise the empty state is cleared.
        if (timeRangeBeans == null || timeRangeBeans.size() == 0) {
            recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NO_DATA);
        } else {
            recyclerViewAssist.listDataEmpty(CloudRecyclerViewAssist.ListDataEmptyType.NONE);
        }
    }

    @Override
    public void onCheckRecordingAction(RecordCallback callback) {
        checkRecordingAction(callback);
    }

    @Override
    public void onDeleteStatus(CloudDeleteStatus.DeleteStatus checkType, String description) {
        // Delete progress is dismissed first, whatever the outcome.
        dialogAssist.dismissDeleteProgress();
        switch (checkType) {
            case DELETE_TIME_SUCCESS:
                // Success closes the selection without resuming video; errors show the presenter's
                // description.
                hideTimeBarSelectView(false);
                dialogAssist.showConfirmDialog(getActivity(),
                        getResources().getString(R.string.ipc_cloud_delete_success),
                        getResources().getString(R.string.ipc_cloud_delete_complete_message),
                        getResources().getString(R.string.ipc_confirm_sure));
                break;
            case DELETE_TIME_ERROR:
                dialogAssist.showConfirmDialog(getActivity(),
                        getResources().getString(R.string.ipc_cloud_delete_failure),
                        description,
                        getResources().getString(R.string.ipc_confirm_sure));
                break;
            default:
                break;
        }
    }

    /* Cloud Model */
    @Override
    public void onHasWatchPermission(boolean hasWatchPermission) {
        if (mStorageListener != null) {
            mStorageListener.onHasWatchPermission(true, hasWatchPermission);
        }
    }

    @Override
    public void onHasControlPermission(boolean hasControlPermission) {
        if (mStorageListener != null) {
            mStorageListener.onHasControlPermission(true, hasControlPermission);
        }
        // The stored permission is combined with the cloud status in
        // updateDownloadDeleteVisibility.
        mHasControlPermission = hasControlPermission;
        updateDownloadDeleteVisibility();
    }

    private void updateDownloadDeleteVisibility() {
        if (viewVisibilityAssist == null) return;
        // Both buttons need control permission and a status that counts as having data; with the
        // initial status -1 they stay hidden.
        boolean enabled = mHasControlPermission && hasCloudData(mCloudServiceStatus);
        viewVisibilityAssist.setDownloadButtonVisible(enabled);
        viewVisibilityAssist.setDeleteButtonVisible(enabled);
    }

    private boolean hasCloudData(int status) {
        // Statuses 1, 10003 and 10004 count as having cloud data; 10002, 0 and -1 do not.
        return status == 1
                || status == 10003
                || status == 10004;
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> cloudTimeBeans, long currentTimeStamp) {
        // Enables the time scale before drawing the pieces.
        viewVisibilityAssist.setEnableTimerScale(true);
        timeLineAssist.updateTimerRuler(cloudTimeBeans, currentTimeStamp);
    }

    public void updateTimerRulerCurrentTime(long currentTimeStamp) {
        timeLineAssist.updateTimerRulerCurrentTime(currentTimeStamp);
        // Moves both the ruler and the event list selection to the timestamp.
        recyclerViewAssist.scrollSelectedPotion(currentTimeStamp);
    }

    @Override
    public void updateAITimerRuler(List<AITimePieceBean> aiTimePieceBeans) {
        timeLineAssist.updateAITimerRuler(aiTimePieceBeans);
    }

    @Override
    public void updateAITag(AIDetectConfigBean aiDetectConfigBean) {
        // The AI tags assist is null on door lock pages; the visibility assist and the backtrack
        // button are updated either way.
        if (null != cloudAITagsAssist) {
            cloudAITagsAssist.updateAITagData(aiDetectConfigBean);
        }

        viewVisibilityAssist.updateAITagData(aiDetectConfigBean);
        refreshAIBacktrackButtonState(aiDetectConfigBean);
        if (mStorageListener != null) {
            // A null config counts as not AI.
            boolean supportAI = aiDetectConfigBean != null && aiDetectConfigBean.isAiDevice();
            mStorageListener.onAICloudServiceStatusUpdated(supportAI);
        }
    }

    @Override
    public void updateAITag() {
        if (null != cloudAITagsAssist) {
            cloudAITagsAssist.updateAITagData();
        }
    }

    private void refreshAIBacktrackButtonState(AIDetectConfigBean config) {
        if (viewVisibilityAssist == null) {
            return;
        }
        boolean aiTextSearchEnabled = false;
        // The ai_text_search pack config, defaulting to the bool resource of the same name, gates
        // the button; any exception leaves it off.
        try {
            aiTextSearchEnabled = PackConfig.getBoolean("ai_text_search",
                    MicroContext.getApplication().getResources().getBoolean(
                    com.calverex.smart.ipc.camera.ui.R.bool.ai_text_search));
        } catch (Exception ignored) {
        }
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance()
                .getDeviceBean(mDevId);
        boolean isShareDevice = deviceBean != null && deviceBean.getIsShare();
        boolean isAdmin = FamilyManagerUtils.isCurrentHomeManageRole();
        // The button is hidden at once when the flag is off, the device is shared, the user has no
        // managing role in the current home, or the device is removed.
        if (!aiTextSearchEnabled || isShareDevice || !isAdmin || isRemovedDevice) {
            viewVisibilityAssist.setAIBacktrackButtonVisible(false);
            return;
        }
        // Otherwise the smart event switch is queried; failure hides the button and success shows
        // it only for a true result, each applied on the UI thread while an activity exists.
        PanelBusiness business = new PanelBusiness();
        business.getSmartEventSwitch(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String msg) {
                if (viewVisibilityAssist != null && getActivity() != null) {
                    getActivity().runOnUiThread(() -> viewVisibilityAssist.setAIBacktrackButtonVisible(false));
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean visible, String result) {
                boolean eventEnabled = visible != null && visible.booleanValue();
                if (viewVisibilityAssist != null && getActivity() != null) {
                    getActivity().runOnUiThread(() -> viewVisibilityAssist.setAIBacktrackButtonVisible(eventEnabled));
                }
            }
        });
    }

    @Override
    public void onCloudStorageUrl(boolean result, String url) {
        // On failure a no-network toast is shown.
        if (result) {
            UrlRouterUtils.gotoCloudHybridActivity(url);
        } else {
            showToast(R.string.voice_nonetwork, 1);
        }
    }

    @Override
    public void onGuideUserClick(boolean isAITagGuideUser) {
        // The AI tag guide opens the AI detect config; the other guide opens motion config.
        if (isAITagGuideUser) {
            onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
        } else {
            onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_MOTION_CONFIG);
        }
    }

    @Override
    public void onRecordType(int type) {
        // The recycler learns the video type; the visibility assist's record type is set only for
        // type 1 when isSupportAov is true.
        recyclerViewAssist.setVideoType(type);
        viewVisibilityAssist.setRecordType(1 == type && mPresenter.isSupportAov());
    }

    public void onBannerInfo(CameraCloudBannerBean result) {
        viewVisibilityAssist.onBannerInfo(result);
    }

    @Override
    public void showPlayPreviewBubble(boolean success, int contentType, String key, String msg) {

    }

    @Override
    public void onBeforeBirdIdentity(RecordCallback callback) {
        // Bird identification goes through the same recording check.
        checkRecordingAction(callback);
    }

    public void countLeavetime() {
        // Reports only from the second resume on: an entry log and the seconds since the previous
        // resume as cost_time. For stamps 1000000 and 1045000 ms, cost_time is 45. Virtual devices
        // send nothing, and exceptions are printed.
        if (leaveCameraPageLastTime > 0) {
            try {
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
                if (deviceBean != null && !deviceBean.isVirtual()) {
                    HashMap<String, Object> syntheticMap = new HashMap<>();
                    syntheticMap.put("devId", deviceBean.devId);
                    syntheticMap.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    syntheticMap.put("pageType", "cloudPlayback");
                    syntheticMap.put("entry", "backToPanel");
                    syntheticMap.put("isMultiPrview", false);
                    AbsCameraEventReportService cameraEntryReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                    if (cameraEntryReportService != null) {
                        cameraEntryReportService.sendEntryReportLog(syntheticMap);
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    long leaveTime = System.currentTimeMillis() - leaveCameraPageLastTime;
                    map.put("devId", deviceBean.devId);
                    map.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    map.put("cost_time", leaveTime / 1000);
                    ThingOSDevice.getDeviceOperator().reportLog("thing_9r2e5u7vz5ncaxi0ywbubgnporb518k", map);

                    L.i(TAG, "onResume leaveCameraPageLastTime：" + map.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stamp is updated on every call, even when nothing was reported.
        leaveCameraPageLastTime = System.currentTimeMillis();
    }

    /**
     * Redirects to the cached mini app link, if there is one.
     */
    private void checkRedirectAfterEnter() {
        String fullLink = PushRecommendCache.consumeRedirectAfterEnter();
        // A null link means there is nothing to redirect to.
        if (fullLink != null) {
            L.i(TAG, "checkRedirectAfterEnter, redirect to mini app, fullLink=" + fullLink);
            UrlRouter.execute(getContext(), fullLink);
        }
    }

    private CameraStoragePanelActivity getStorageActivity() {
        if (getActivity() instanceof CameraStoragePanelActivity) {
            return (CameraStoragePanelActivity) getActivity();
        }
        return null;
    }

    public void goAIDetectConfig() {
        if (mPresenter != null) {
            mPresenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
        }
    }

    private boolean isSmartQualitySwitchOn() {
        // An empty device id counts as off; otherwise a new store reads whether the feature is
        // enabled for the cloud data scene.
        if (TextUtils.isEmpty(mDevId)) return false;
        return new SmartImageQualityTTTStore(mDevId, SmartImageQualityScene.IN_CLOUD_DATA).isFeatureEnabledForScene();
    }

    @Override
    public void onSmartImageQualityTTTCacheChanged(String devId) {
        // Late path for the play event: when the cache changes for this device during PLAYING and
        // the event has not gone out, it is reported if support and the switch are now on.
        if (mHasReportedInferencePlay) return;
        if (mDevId == null || !mDevId.equals(devId)) return;
        if (mPresenter == null || mPresenter.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAYING) return;
        if (isSupportSmartImageQuality() && isSmartQualitySwitchOn()) {
            mHasReportedInferencePlay = true;
            reportSmartQualityEvent(FEAT_INFERENCE_PLAY);
        }
    }

    private void reportSmartQualityEvent(String eventId) {
        // The trace id is created on first use and shared by every later event of this fragment
        // instance.
        if (mSmartQualityTraceId == null) {
            mSmartQualityTraceId = UUID.randomUUID().toString();
        }
        SmartQualityEventReporter.report(mSmartQualityTraceId, eventId);
    }

    private void startRecord() {
        mPresenter.handleRecordClick();
    }

    private void startRecordWithEnhanced() {
        // The record event is reported only when a new recording starts, since the same click also
        // stops a running one.
        if (isSmartQualitySwitchOn() && !mPresenter.isRecording()) {
            reportSmartQualityEvent(FEAT_INFERENCE_RECORD);
        }
        mPresenter.handleRecordClickWithEnhanced();
    }

    private void initData() {

        if (mPresenter.isRequestData()) {
            L.i(TAG, "initData, has request data");
            return;
        }
        L.i(TAG, "initData====================" + "\n====================");
        // The flag is set before the first requests, so later resumes skip this method.
        mPresenter.setRequestData(true);
        mPresenter.getShareControlPermission();
        mPresenter.queryBannerInfo(mDevId);
        // The bird service starts only for devices that are not removed; door lock pages also
        // query cloud info.
        if (!isRemovedDevice) {
            cloudIdentifyBirdAssist.initBirdService();
        }
        if (null != cloudCustomAssist) {
            cloudCustomAssist.queryCloudInfo();
        }
    }

    private void setupVideoTrialBanner() {
        // Binds the trial cache for the cloud data scene; activating a trial opens the cloud
        // storage page.
        viewVisibilityAssist.bindVideoTrialCache(mDevId, SmartImageQualityScene.IN_CLOUD_DATA);
        viewVisibilityAssist.bindVideoTrialActivateListener(this::handleVideoTrialActivated);
    }

    private void handleVideoTrialActivated(String orderId) {
        mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
    }

    private void showTipDialog(Dialog dialog) {
        // Confirmation before removing all notifications; the handler returns true for every click
        // type.
        IDialog confirmAndCancelDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(getContext(),
                getString(R.string.thing_activator_notice_title),
                getString(R.string.ipc_remove_all_tips), getString(R.string.action_ok),
                getString(R.string.action_cancel), false, true,
                (builder, clickType) -> handleTipDialogConfirm(dialog, clickType));
        if (confirmAndCancelDialog != null) {
            confirmAndCancelDialog.show();
        }
    }

    private boolean handleTipDialogConfirm(Dialog dialog, DialogBuilder.CLICK clickType) {
        // Only confirm dismisses the banner and the notification dialog.
        if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
            dismissRecommendBanner();
            dialog.dismiss();
        }
        return true;
    }

    private void dismissRecommendBanner() {
        // Clearing the materials makes showNotificationDialog return early; mBannerDismissedByUser
        // is not set, so a later updateRecommendBanner can show the banner again.
        mNotificationMaterials = null;
        View rootView = getView();
        if (rootView != null) {
            View banner = rootView.findViewById(R.id.cl_recommend_notification_banner);
            if (banner != null) {
                banner.setVisibility(View.GONE);
                banner.setBackground(null);
            }
        }
    }

    private void showDeleteSelectPopWindow() {
        // Video is paused before the choice popup; cancel closes the selection and resumes.
        mPresenter.pauseVideo();
        dialogAssist.showDeleteSelectPopWindow(new CloudDialogAssist.SingleChooseListener() {
            @Override
            public void onCancelClick() {
                hideTimeBarSelectView(true);
            }

            @Override
            public void onChoose(int position) {
                // Choice 0 opens range selection for delete; any other choice deletes the whole
                // day through the same dialog flow as ACTION_DELETE_ALL_DAY.
                if (position == 0) {
                    showSelectView(false);
                    return;
                }
                mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteCheckType, long startTime, long endTime, boolean exist,
                                                    boolean needShowDownloadAndDeleteDialog, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteDialog(deleteCheckType, startTime, endTime, exist, needShowDownloadAndDeleteDialog, res -> {
                            if (res) {
                                dialogAssist.showDeleteProgress(getResources().getString(R.string.ipc_cloud_delete));
                            } else {
                                hideTimeBarSelectView(true);
                            }
                            deleteCheckListener.onDeleteCheck(res);
                        });
                    }
                });
            }
        });
    }

    private void showSelectView(boolean isDownload) {
        // Entering selection tells the host, shows the download or delete menu, locks the time
        // scale and pauses video; hideTimeBarSelectView undoes it.
        timeLineAssist.showSelectTimeArea(true);
        if (mStorageListener != null) {
            mStorageListener.onTimeBarSelectStatus(true);
        }
        viewVisibilityAssist.showOperaMenu(isDownload);
        viewVisibilityAssist.showTimeBarSelectView(true);
        viewVisibilityAssist.setTimeScaleItemClickable(false);
        mPresenter.pauseVideo();
    }

    private void updateSelectDay() {
        List<CloudDayBean> cloudDays = mPresenter.getCloudDays();
        String selectDay = cloudDayChangeAssist.getSelectDay();
        L.i(TAG, "updateSelectDay, select day=" + selectDay);
        // A day not found among the cloud days selects null.
        int choosePosition = cloudDayChangeAssist.getChoosePosition(cloudDays, selectDay);
        if (choosePosition >= 0) {
            mPresenter.selectCloudDay(cloudDays.get(choosePosition));
        } else {
            mPresenter.selectCloudDay(null);
        }
    }

    // No-op click listener on the dialog content, so taps inside it are consumed and do not reach
    // the root's dismiss listener.
    private static void ignoreView(View view) {
    }

    // Method-reference adapters for the dialog's click listeners; the view argument is ignored.
    private static void dismissDialog(Dialog dialog, View view) { dialog.dismiss(); }

    private void confirmTipDialog(Dialog dialog, View view) { showTipDialog(dialog); }

    private void handleNotificationMaterialClick(Dialog dialog, RecommendMiniAppBean.Material material, View view) {
        dialog.dismiss();
        onNotificationItemClick(material);
    }

    private void handleRecommendMaterialClick(RecommendMiniAppBean.Material material, View view) { onNotificationItemClick(material); }
}
