/*
 * Controls which views of the cloud-storage playback panel are shown or enabled, and turns their
 * clicks into ViewClickAction values for viewClickListener. The constructor finds the views, sets
 * up the base player and bottom bar, and sets the timebar mode. Later calls from outside switch
 * the loading overlay, the recording timer, the download/delete menu, the speed label and the
 * enabled state of the controls, asking the presenter for play state and AI-speed support. State
 * shared across calls includes the static mobile-network flag and a preference flag that makes the
 * AI speed tip show until it is dismissed. findView must run before every other method, because it
 * assigns most of the view fields.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

/**
 * Adds cloud-specific views and click handling to the base visibility assist; rxOnClick receives
 * the clicks of every view registered with RXClickUtils here.
 */
public class CloudViewVisibilityAssist extends ViewVisibilityAssistBase{
    /**
     * Preference key read with a default of true, so the tip shows until hideAiSpeedGuide writes
     * false.
     */
    private static final String KEY_SHOW_CLOUD_AI_SPEED_TIP = "KEY_CLOUD_AI_SPEED_TIP";
    private final static String TAG="[CLOUD]CloudViewVisibilityAssist";

    private final ICameraCloudPresenter mPresenter;
    private CloudTimebarView mTimeBarView;
    private PhotoLayout mCameraPhotoLayout;
    private CloudRightMenuAssist cloudRightMenuAssist;
    private CameraStorageNetworkTipLayout mobileNetworkTipLayout;
    private LoadingImageView mLoadingImageView;
    private ChronometerLayout mTimer;
    private CameraCloudVideoOpera mCameraCloudVideoOpera;
    private NoCloudDataAssist noCloudDataAssist;
    private View mAIBacktrackBtn;
    /**
     * Static, so the mobile-data tip shows at most once for all instances while the class stays
     * loaded.
     */
    private static boolean isShowNetTip;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Non-null only while the AI speed tip is attached to mrlVideoContainer; aiSpeedGuide checks
     * it so the tip is never added twice.
     */
    FrameLayout aiSpeedGuideContainer;

    public CloudViewVisibilityAssist(Activity activity, View rootView, IStorageListener iStorageListener, ViewClickListener viewClickListener, ICameraCloudPresenter presenter) {
        super(activity, rootView, iStorageListener, viewClickListener,"[CLOUD]");
        mPresenter = presenter;
        cloudRightMenuAssist = new CloudRightMenuAssist();
        noCloudDataAssist = new NoCloudDataAssist(activity,rootView);
        sharedPreferencesUtil = SPHelper.getSpHelper().getUidSp();
        // Must come before the listener and setTimerBarUnitMode below, which use mTimeBarView.
        findView();
        initPlayAndQuickView(false);
        initBottomBar();
        // Calls the base method directly instead of this class's override. A mode change made on
        // the timebar itself is then not pushed back into the timebar, and the selection check
        // does not block it.
        mTimeBarView.setOnTimelineUnitModeChangedListener((oldUnitMode, newUnitMode) -> {
            if (oldUnitMode != newUnitMode) {
                CloudViewVisibilityAssist.super.setTimerBarUnitMode(newUnitMode);
            }
        });
        // Goes through the override, so the timebar and the base state both start at Mode_600.
        setTimerBarUnitMode(ThingTimelineUnitMode.Mode_600);
        mTvCameraSpeed.setVisibility(View.VISIBLE);
        noCloudDataAssist.init(v->{
            int id = v.getId();
            // When the empty button reads the retry string, it sends ACTION_RETRY_LOAD. The
            // warning view, or the same button with any other text, sends ACTION_WARING.
            if (R.id.camera_cloud_over_warning == id || R.id.storage_opera_btn == id) {
                // the empty button doubles as a retry button after a load failure
                if (v == noCloudDataAssist.getEmptyBtn() && TextUtils.equals(noCloudDataAssist.getEmptyBtn().getText(),
                        noCloudDataAssist.getEmptyBtn().getResources().getString(R.string.retry))) {
                    this.viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
                } else {
                    this.viewClickListener.onViewClick(ViewClickAction.ACTION_WARING);
                }
            } else if (id == R.id.cardview_buy_cloud || id == R.id.btn_open_now) {
                this.viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD_BUY_CLOUD);
            }
        });
    }
    
    @Override
    public void controlAovSignalViewVisible() {
        // The custom listener can veto the AOV logo. When it does, the icon is hidden whatever the
        // base logic would decide.
        if (mPresenter.getCloudCustomListener().isShowAOVLogo()) {
            super.controlAovSignalViewVisible();
        }else {
            setChildVisiable(false,mIvAovSignal);
        }
    }

    @Override
    public void findView() {
        super.findView();
        mTimeBarView = (CloudTimebarView) findViewById(R.id.camera_time_bar);
        mAIBacktrackBtn = (View) findViewById(R.id.ll_ai_backtrack_btn);
        // Clicks on this button reach rxOnClick, which maps them to ACTION_AI_BACKTRACK.
        RXClickUtils.clickView(mAIBacktrackBtn, this);
        mCameraPhotoLayout = (PhotoLayout) findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = (CameraStorageNetworkTipLayout) findViewById(R.id.camera_network_layout);
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_cloud_loading_img);
        mTimer = (ChronometerLayout) findViewById(R.id.camera_record_ly);
        mCameraCloudVideoOpera = (CameraCloudVideoOpera)findViewById(R.id.camera_cloud_opera);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete_today),this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download),this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete),this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete_select),this);
        // The long press on download is registered only in debug builds.
        if (AppUtils.isAppDebug()) {
            mCameraCloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_TEST_GET_CLOUD_URLS);
                    // Returning true consumes the long press, so the normal click on the same view
                    // does not also fire.
                    return true;
                }
            });
        }
    }


    public boolean isCanScreenRotation() {
        return noCloudDataAssist.isCanScreenRotation();
    }


    public boolean isDownloading() {
        return cloudRightMenuAssist.isDownloading();
    }


    public boolean isDeleting() {
        return cloudRightMenuAssist.isDeleting();
    }

    @Override
    public boolean isSupportFullScreen() {
        return mPresenter.getCloudCustomListener().isSupportFullScreen();
    }

    @Override
    public boolean isSupportPortraitFullScreen() {
        return mPresenter.getCloudCustomListener().isSupportVerticalFullScreen();
    }

    public void onBannerInfo(CameraCloudBannerBean bean) {
        noCloudDataAssist.banner(bean);
    }

    /**
     * isHuman picks the message: true shows the video-saved tip, false the screenshot-saved tip.
     * The photo button is registered again after each load.
     */
    public void onSnapShotResult(boolean isHuman, String path) {
        String content = "";
        if (isHuman) {
            content = activity.getResources().getString(R.string.ipc_video_saved_tips_android);
        }else {
            content = activity.getResources().getString(R.string.ipc_screenshot_saved_tips_android);
        }
        mCameraPhotoLayout.loadImage(path, content);
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
    }

    /**
     * Shows loading state 4 with the end-of-video text. It then disables every control, which also
     * stops the recording timer.
     */
    public void onPlayEnd() {
        // state 4: playback finished
        showVideoLoading(4, R.string.ipc_video_end);
        allControllerBtnEnableState(false);
    }

    /**
     * Hiding the toolbar keeps the quick view visible while playback is paused. It also dismisses
     * the AI speed tip, which stores the flag so the tip is not shown again.
     */
    @Override
    public void onShowToolBar(boolean isShow) {
        if (isShow) {
            portraitQuickView.setVisibility(View.VISIBLE);
        } else {
            if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                portraitQuickView.setVisibility(View.VISIBLE);
            } else {
                portraitQuickView.setVisibility(View.GONE);
            }
            hideAiSpeedGuide();
        }
    }

    public void setAIBacktrackButtonVisible(boolean isVisible) {
        if (mAIBacktrackBtn != null) {
            mAIBacktrackBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * After the base class changes the enabled state, the mute alpha is applied again from the
     * presenter's last multiple. updateMuteViewAlpha skips a disabled view, so a disabled mute
     * view keeps whatever alpha the base class gave it.
     */
    @Override
    public void setMuteViewEnable(boolean isEnable) {
        super.setMuteViewEnable(isEnable);
        if (mPresenter != null) {
            updateMuteViewAlpha(mPresenter.getLastMultiple());
        }
    }

    /**
     * While a time area is being selected on the timebar, the mode change is dropped completely,
     * including the base state.
     */
    @Override
    public void setTimerBarUnitMode(ThingTimelineUnitMode mode) {
        if (mTimeBarView.isSelectTimeArea()) {
            return;
        }
        mTimeBarView.setUnitMode(mode);
        super.setTimerBarUnitMode(mode);
    }

    public void showCloudServiceDataEmpty(int cloudState) {
        noCloudDataAssist.showCloudServiceDataEmpty(cloudState);
    }

    /**
     * Only makes the menu visible and picks its content. The busy flags are set separately through
     * showTimeBarSelectView.
     */
    public void showOperaMenu(boolean isDownload) {
        mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
        if (isDownload) {
            mCameraCloudVideoOpera.showDownloadView();
        } else {
            mCameraCloudVideoOpera.showDeleteView();
        }
    }

    public void showPlaySpeed(boolean isVisible, int mLastMultiple) {
        showPlaySpeed(isVisible,mLastMultiple, mTvCameraSpeed);
    }

    /**
     * With true, download and delete are marked busy and their buttons disabled, but the menu is
     * not shown here. With false, the menu is hidden and both flags are cleared.
     */
    public void showTimeBarSelectView(boolean isSelect) {
        if (!isSelect) {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
        }

        //若为批量操作，某些视图需要做不可点 或者显示状态的处理
        L.i(TAG, "showTimeBarSelectView, select=" + isSelect);
        cloudRightMenuAssist.setDownloading(isSelect);
        cloudRightMenuAssist.setDeleting(isSelect);
        setDownloadDeleteEnabled(!isSelect);
    }

    /**
     * The tip overlay takes the bottom toolbar's current visibility, so it hides and shows with
     * the toolbar.
     */
    @Override
    public void showToolBar(boolean isShow, boolean isVertical, boolean hasPermission) {
        super.showToolBar(isShow, isVertical, hasPermission);
        if (aiSpeedGuideContainer != null) {
            aiSpeedGuideContainer.setVisibility(mBottomToolbar.getVisibility());
        }
    }

    public void showVideoLoading(int state, int stringID) {
        showVideoLoading(state, activity.getString(stringID));
    }

    /**
     * The AI tag hides only for a non-null bean that says the device is not an AI device; a null
     * bean leaves it visible.
     */
    public void updateAITagData(AIDetectConfigBean dataInfo) {
        cloudRightMenuAssist.updateAITagData(dataInfo);
        if (dataInfo != null && !dataInfo.isAiDevice()) {
            mflAITag.setVisibility(View.GONE);
        } else {
            mflAITag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike allControllerBtnEnableState, this never touches the record button or the recording
     * timer, and it ignores permission.
     */
    public void otherControllerBtnEnableState(boolean isEnable) {
        L.i(TAG, "otherControllerBtnEnableState, isEnable=" + isEnable);
        mBottomToolbar.setChildEnabled(isEnable, R.id.iv_cloud_snapshot);
        cloudRightMenuAssist.setEnableDownload(isEnable);
        cloudRightMenuAssist.setEnableDelete(isEnable);
        setDownloadDeleteEnabled(isEnable);
        setMuteViewEnable(isEnable);
        setEnablePlaySpeed(isEnable);
        setQuickViewEnable(isEnable);
    }

    public void allControllerBtnEnableState(boolean isEnable) {
        allControllerBtnEnableState(isEnable, true);
    }

    /**
     * Mute and speed follow isEnable alone. Snapshot, record, bird identity, download and delete
     * also need hasPermission. The timer is stopped on disable but is not restarted on enable.
     */
    public void allControllerBtnEnableState(boolean isEnable, boolean hasPermission) {
        L.i(TAG, "allControllerBtnEnableState, isEnable=" + isEnable + ",hasPermission=" + hasPermission);
        setMuteViewEnable(isEnable);
        setEnablePlaySpeed(isEnable);
        if (!isEnable) {
            mTimer.stopRecordRefresh();
        }
        mBottomToolbar.setChildEnabled(isEnable && hasPermission, R.id.iv_cloud_snapshot, R.id.iv_cloud_record);
        setChildEnabled(isEnable && hasPermission, (View) findViewById(R.id.iv_cloud_bird_identity));
        cloudRightMenuAssist.setEnableDownload(isEnable && hasPermission);
        cloudRightMenuAssist.setEnableDelete(isEnable && hasPermission);
        setDownloadDeleteEnabled(isEnable && hasPermission);
    }
    /**
     * The parameter hides the field of the same name, so callers can pass a different label. The
     * label reads "AI x" when AI speed is supported and either playing or cached. Otherwise
     * multiple 3 shows "2 x", 7 shows "4 x" and any other value shows "1 x"; for example 3 gives
     * "2 x" and a mute alpha of 0.5.
     */
    public void showPlaySpeed(boolean isVisible, int mLastMultiple, TextView mTvCameraSpeed) {
        if (isVisible) {
            if (mPresenter.isSupportAISpeed()
                    && (mPresenter.isPlayCloudDataAISpeed() || mPresenter.isAISpeedCached())) {
                mTvCameraSpeed.setText("AI x");
            } else {
                if (mLastMultiple == 3) {
                    mTvCameraSpeed.setText("2 x");
                } else if (mLastMultiple == 7) {
                    mTvCameraSpeed.setText("4 x");
                } else {
                    mTvCameraSpeed.setText("1 x");
                }
            }
            // Runs only when isVisible is true. Hiding leaves the label text and the mute alpha as
            // they were.
            updateMuteViewAlpha(mLastMultiple);
        }
    }

    /**
     * OSD views are hidden first on every call.
     */
    public void showVideoLoading(int state, String message) {
        controlOsdViewVisible(false);
        // state 3: failed, shows a retry button; state 2: loading
        if (state == 3) {
            // The error state's retry text is tv_error, which rxOnClick maps to ACTION_RETRY_LOAD.
            mLoadingImageView.setErrorState(message, activity.getString(R.string.ipc_panel_monitor_retry));
            RXClickUtils.clickView(mLoadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.tv_error), this);
        } else {
            // States other than 3 go straight to the loading view. Only state 2 in portrait shows
            // the OSD container again.
            mLoadingImageView.setState(state, message);
            if (state == 2 && isPortrait) {
                mrlOsdContainer.setVisibility(View.VISIBLE);
            }
        }
        // Runs in every state, so the OSD container always ends above its siblings.
        mrlOsdContainer.bringToFront();
    }

    public void refreshRecordStatus(boolean isOnRecord) {
        // The content description of the record button follows the recording state. Starting sets
        // the toolbar state before the timer; stopping stops the timer before clearing the toolbar
        // state.
        if (isOnRecord) {
            mBottomToolbar.recordState(true);
            mBottomToolbar.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_on");
            mTimer.startRecordRefresh(activity);
            mTimer.setVisibility(View.VISIBLE);
        } else {
            mBottomToolbar.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_off");
            mTimer.stopRecordRefresh();
            mTimer.setVisibility(View.GONE);
            mBottomToolbar.recordState(false);
        }
    }
    public void videoPauseOrResume(boolean isPause) {
        videoPauseOrResume(isPause, true);
    }

    /**
     * Pausing always disables record. Resuming enables it only with hasPermission.
     */
    public void videoPauseOrResume(boolean isPause, boolean hasPermission) {
        if (isPause) {
            portraitQuickView.playStateChange(false);
            setMuteViewEnable(false);
            setEnablePlaySpeed(false);
            mBottomToolbar.setChildEnabled(false, R.id.iv_cloud_record);
        } else {
            portraitQuickView.playStateChange(true);
            setMuteViewEnable(true);
            setEnablePlaySpeed(true);
            mBottomToolbar.setChildEnabled(hasPermission, R.id.iv_cloud_record);
            // The tip needs both the static flag still false and the connection type reported as
            // "gprs".
            if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
                mobileNetworkTipLayout.show();
                 // Set after showing, so later resumes in any instance skip the tip.
                 isShowNetTip = true;
            }
        }
    }

    @Override
    public void rxOnClick(View v) {
        // The base class handles its own views first; the ids below are the cloud-only ones.
        super.rxOnClick(v);
        if (R.id.ll_ai_backtrack_btn == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_AI_BACKTRACK);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.tv_error == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.camera_tv_goto_photos == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_GO_LOCAL_PHOTO);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete_today == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_ALL_DAY);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_delete == v.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_SELECT);
        }
    }

    public void screenChange(CloudVideoPlayStatus.PlayStatus playStatus, boolean isPortrait) {
        // Stored first, because showVideoLoading reads isPortrait to decide on the OSD container.
        this.isPortrait = isPortrait;
        if (isPortrait) {
            portraitScreen(false);
        } else {
            landscapeScreen();
        }
        controlAovSignalViewVisible();
        controlMuteViewVisible();
        mCameraPhotoLayout.setVisibility(View.GONE);
        // Always passes vertical true and permission false, whatever the orientation.
        showToolBar(true, true, false);
        noCloudDataAssist.screenChange(isPortrait);
    }

    /**
     * Needs both the tip and the container. If mrlVideoContainer is null, the tip is not removed
     * and the flag is not written. Writing false stops aiSpeedGuide from ever showing the tip
     * again.
     */
    private void hideAiSpeedGuide(){
        if (aiSpeedGuideContainer != null && mrlVideoContainer != null) {
            if(sharedPreferencesUtil != null) {
                sharedPreferencesUtil.putBooleanValue(KEY_SHOW_CLOUD_AI_SPEED_TIP,false);
            }
            mrlVideoContainer.removeView(aiSpeedGuideContainer);
            aiSpeedGuideContainer = null;

        }
    }

    /**
     * The alpha is 1.0 only for multiple 1 without AI speed. Any other multiple, or active or
     * cached AI speed, gives 0.5; for example 1 with AI cached gives 0.5. A null or disabled mute
     * view is left as it is.
     */
    private void updateMuteViewAlpha(int mLastMultiple) {
        if (mMuteView != null && mMuteView.isEnabled()) {
            L.i(TAG, "showPlaySpeed setAlpha");
            float f1 = 1.0f;
            if (mLastMultiple == 1) {
                f1 = 1.0f;
            } else {
                f1 = 0.5f;
            }
            if (mPresenter.isSupportAISpeed() && (mPresenter.isPlayCloudDataAISpeed()
                    || mPresenter.isAISpeedCached())) {
                f1 = 0.5f;
            }
            mMuteView.setAlpha(f1);
        }
    }

    /**
     * Returns when the stored flag is false. With no preference util, the tip is shown.
     */
    public void aiSpeedGuide() {
        if (sharedPreferencesUtil != null) {
            boolean show = sharedPreferencesUtil.getBooleanValue(KEY_SHOW_CLOUD_AI_SPEED_TIP,true);
            if (!show) {
                L.i(TAG, "ai speed tip had show");
                return;
            }
        }
        if (mrlVideoContainer == null ||aiSpeedGuideContainer != null) {
            return;
        }

        // A full-size overlay; a tap anywhere on it dismisses the tip and stores the flag.
        aiSpeedGuideContainer = new FrameLayout(activity);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        aiSpeedGuideContainer.setLayoutParams(containerLayoutParams);
        aiSpeedGuideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAiSpeedGuide();
            }
        });

        int aiSpeedGuideWidth = mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_20);
        int aiSpeedGuideHeight = mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_7);

        FrameLayout textContainerLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams textContainerlayoutParams = new FrameLayout.LayoutParams(
                mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_252),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bubble's bottom margin is the arrow's 42dp margin plus the arrow height, so the
        // bubble sits directly on top of the arrow.
        textContainerlayoutParams.bottomMargin = mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_42) + aiSpeedGuideHeight;
        textContainerlayoutParams.gravity = Gravity.BOTTOM;
        textContainerLayout.setMinimumHeight(mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_58));
        textContainerLayout.setLayoutParams(textContainerlayoutParams);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        // The same translucent black as the arrow paint, so the bubble and the arrow look like one
        // shape.
        backgroundDrawable.setColor(Color.argb(229,0,0,0));
        backgroundDrawable.setCornerRadius(mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_8));
        textContainerLayout.setBackground(backgroundDrawable);
        int textPadding = mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_12);
        textContainerLayout.setPadding(textPadding, textPadding, textPadding, textPadding);

        TextView aiSpeedGuideText = new TextView(activity);
        aiSpeedGuideText.setText(mrlVideoContainer.getResources().getString(R.string.ipc_cloud_ai_speed_tip));
        aiSpeedGuideText.setTextColor(Color.WHITE);
        aiSpeedGuideText.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
        FrameLayout.LayoutParams aiSpeedGuideTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        aiSpeedGuideTextParams.gravity = Gravity.CENTER;
        aiSpeedGuideText.setLayoutParams(aiSpeedGuideTextParams);
        textContainerLayout.addView(aiSpeedGuideText);

        View aiSpeedGuideImg = new View(activity);
        FrameLayout.LayoutParams aiSpeedGuideImgParams = new FrameLayout.LayoutParams(aiSpeedGuideWidth, aiSpeedGuideHeight);
        aiSpeedGuideImgParams.gravity = Gravity.BOTTOM;
        aiSpeedGuideImgParams.bottomMargin = mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_42);
        aiSpeedGuideImg.setLayoutParams(aiSpeedGuideImgParams);

        // A triangle pointing down: the apex is at the bottom centre (w/2, h) and the base runs
        // along the top edge from (0,0) to (w,0).
        Path arrowPath = new Path();
        arrowPath.moveTo(aiSpeedGuideWidth/2.0f, aiSpeedGuideHeight);
        arrowPath.lineTo(0, 0);
        arrowPath.lineTo(aiSpeedGuideWidth, 0);
        arrowPath.close();

        // The standard size equals the arrow's pixel size, so the path is drawn at 1:1 scale in
        // the view.
        PathShape arrowShape = new PathShape(arrowPath, aiSpeedGuideWidth, aiSpeedGuideHeight);

        ShapeDrawable arrowDrawable = new ShapeDrawable(arrowShape);
        Paint paint = arrowDrawable.getPaint();
        paint.setColor(Color.argb(229,0,0,0));
        paint.setStyle(Paint.Style.FILL);
        aiSpeedGuideImg.setBackground(arrowDrawable);

        aiSpeedGuideContainer.addView(textContainerLayout);
        aiSpeedGuideContainer.addView(aiSpeedGuideImg);

        // The horizontal position is still unknown here. Both margins are set in the post below,
        // once layout has run.
        mrlVideoContainer.addView(aiSpeedGuideContainer);

        // Posting waits for a layout pass, so location and width are real values. The guard covers
        // a tip that was dismissed before the runnable ran.
        mTvCameraSpeed.post(() -> {
            if(aiSpeedGuideContainer== null ||mTvCameraSpeed==null || mrlVideoContainer == null){
                return;
            }
            int[] location = new int[2];
            int[] locationParent = new int[2];
            mTvCameraSpeed.getLocationOnScreen(location);
            mrlVideoContainer.getLocationOnScreen(locationParent);
            int x = location[0];
            // x is the centre of the speed label relative to the container's left edge. For
            // example, a label at screen x 600 with width 80, in a container at screen x 0, gives
            // x = 640, and the arrow's left margin is 640 minus half the arrow width.
            x = x + mTvCameraSpeed.getWidth()/2 - locationParent[0];
            aiSpeedGuideImgParams.leftMargin = x - aiSpeedGuideWidth/2;
            aiSpeedGuideImg.setLayoutParams(aiSpeedGuideImgParams);

            // Centres the 252dp bubble on x and clamps the left margin at 0. For example, with x =
            // 100 px and 252dp = 756 px, the result is 100 - 378 = -278, so the margin becomes 0.
            int right = x  - mrlVideoContainer.getResources().getDimensionPixelSize(R.dimen.thing_dp_252)/2;
            textContainerlayoutParams.leftMargin = right >=0?right:0;
            textContainerLayout.setLayoutParams(textContainerlayoutParams);
        });
    }
}
