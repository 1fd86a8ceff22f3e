/*
 * Runs the playback screen for one camera device: it builds the video view, the timeline bar, the
 * portrait controller bar and the landscape overlay, and forwards every tap to
 * CameraPlaybackPanelPresenter. The presenter is created first in onCreate and then calls back
 * through the ICameraPlaybackView methods to change loading and error states, enabled buttons,
 * record and snapshot feedback, download progress and orientation layout. Clicks from many views
 * reach one dispatcher, rxOnClick, which branches on the view id. Timeline drags come back through
 * the static OnBarMoveListener, which holds the activity weakly and turns a finished drag into a
 * presenter seek. Portrait and landscape are switched by swapping layout params and visibilities,
 * never by recreating views.
 */
package com.calverex.smart.camera.blackpanel.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import format.PercentFormat;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.presenter.CameraPlaybackPanelPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.CloudProgressView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Serves as the presenter's view, as the shared click target for RXClickUtils and as the
 * child-click listener of the portrait controller bar, so one instance handles all user input on
 * the page.
 */
@Deprecated
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
public class CameraPlaybackActivity extends BaseCameraActivity implements ICameraPlaybackView, RXClickUtils.IRxCallback, CameraCloudVideoController.OnChildClickListener {
    // Static, so it is shared by every instance in the process; showCameraPlaybackUI sets it after
    // the mobile-network tip is shown once, and nothing in this class sets it back to false.
    private static boolean isShowNetTip = false;
    private RelativeLayout cameraVideoOperaRl;
    // Read from the intent extra "destroyCamera" (default false) in initData and handed to the
    // presenter unchanged.
    private boolean destroyCamera;
    private CameraFullToolBar fullToolBar;
    private CameraCloudVideoOpera mCameraCloudVideoOpera;
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    private PhotoLayout mCameraPhotoLayout;
    // Portrait controller bar; its play, snapshot, record, delete and download children report
    // taps through onCameraVideoControllerChildClick rather than rxOnClick.
    CameraCloudVideoController mCameraVideoController;
    private TextView mCameraVideoOsd;
    private AlertDialog mDialog;
    FrameLayout mFLTimeBarView;
    private ImageView mFullPlayBtn;
    FlickerImageView mIvCameraPhoto;
    ImageView mIvFullScreen;
    LoadingImageView mLoadingImageView;
    private ImageView mMuteView;
    protected CameraPlaybackPanelPresenter mPresenter;
    private CloudProgressView mProgressView;
    private ScaleButtonView mScaleButton;
    private ScaleButtonView mScaleButtonFull;
    // Start and end of the range the user is dragging on the timeline, written by onDragging;
    // downloadSelect reads both, and showTimeBarSelectView(false) resets both to 0.
    private long mSelectEndTime;
    private long mSelectStartTime;
    TextView mTBTitleView;
    private CloudTimebarView mTimeView;
    private ChronometerLayout mTimer;
    private TextView mTvCameraSpeed;
    private TextView mTvCameraSpeedFullScreen;
    DrawableTextView mTvMonth;
    ThingCameraView mVideoView;
    private MobileNetworkTipLayout mobileNetworkTipLayout;
    private LinearLayout playbackNoSdcard;
    // Start position from the "extra_playback_start_time" intent extra, 0 when absent, passed to
    // the presenter in initData.
    private int startPlaytime;
    private LinearLayout timelineTip;
    // Set while a playAni animation runs; playAni skips starting another animation while it is
    // true.
    private boolean isAnimation = false;
    // Flipped on every tap of the video; the value passed to setAutoRotation is the one held
    // before the flip.
    boolean autoRotation = true;
    // Connects the video view's lifecycle and taps to the presenter; installed in initVideo before
    // createVideoView, so onCreated can reach it.
    AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object obj) {
            // Binds the newly created render object to the presenter, and only after that applies
            // the view template, view mode and render type for this device.
            CameraPlaybackActivity.this.mPresenter.generateMonitor(obj);
            CameraPlaybackActivity.this.mVideoView.setEapilViewTemple(CameraPlaybackActivity.this.mDevId, 4);
            CameraPlaybackActivity.this.mVideoView.setEapilViewMode(0);
            CameraPlaybackActivity.this.mVideoView.setEapilRenderType(0);
        }

        @Override
        public void videoViewClick() {
            // Alternates per tap: the first tap passes true and stores false, the second passes
            // false and stores true, and so on.
            CameraPlaybackActivity.this.mVideoView.setAutoRotation(CameraPlaybackActivity.this.autoRotation);
            CameraPlaybackActivity cameraPlaybackActivity = CameraPlaybackActivity.this;
            cameraPlaybackActivity.autoRotation = !cameraPlaybackActivity.autoRotation;
            CameraPlaybackActivity.this.mPresenter.videoViewClick();
        }
    };

    // Switches the layout to landscape: drops the action bar, gives the video the full-screen
    // params, hides the portrait controls and shrinks the timeline to a bar along the bottom.
    private void fullScreen() {
        ((ViewGroup) findViewById(16908290)).getChildAt(0).setFitsSystemWindows(false);
        if (operateWindowFullScreenFlag()) {
            // 1024 is the window full-screen flag; portraitScreen and initSystemBarColor clear it
            // again under the same condition.
            getWindow().addFlags(1024);
        }
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        }
        // Runs before the null guard, so the video still gets landscape sizing even when the
        // portrait controls were never bound.
        requestVideoLayout(false);
        CameraCloudVideoController cameraCloudVideoController = this.mCameraVideoController;
        // Returns quietly if any view touched below is missing, for example when onCreate finished
        // early and initView never ran.
        if (cameraCloudVideoController == null || this.cameraVideoOperaRl == null || this.mIvFullScreen == null || this.mMuteView == null || this.mTvMonth == null || this.mFLTimeBarView == null) {
            return;
        }
        cameraCloudVideoController.setVisibility(View.GONE);
        this.cameraVideoOperaRl.setVisibility(View.GONE);
        this.mIvFullScreen.setVisibility(View.GONE);
        this.mMuteView.setVisibility(View.GONE);
        this.mTvMonth.setVisibility(View.GONE);
        // With false the timeline bar is aligned to the parent bottom at 46dp instead of sitting
        // below dtv_month at 134dp.
        resetTimerBarView(false);
        this.mPresenter.showFullScreen();
    }

    // Binds the landscape snapshot, record and talk buttons to rxOnClick; the talk button starts
    // with the themed mute icon and muteView updates it later.
    private void initCameraFullOperate() {
        RXClickUtils.clickView(this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        ImageView imageView = (ImageView) this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        imageView.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_operate_bg).resourceId);
        imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        RXClickUtils.clickView(this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn), this);
    }

    // Only the back button of the landscape toolbar is wired; its mute and clarity children are
    // hidden, so mute in landscape goes through camera_full_talk_btn.
    private void initCameraFulltoolBar() {
        RXClickUtils.clickView(this.fullToolBar.getChildView(R.id.camera_toolbar_back), this);
        this.fullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        this.fullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    // Hides download and delete when the presenter reports no support, so later setChildEnabled
    // calls on those ids affect hidden views only.
    private void initController() {
        if (!this.mPresenter.isSupportDownload()) {
            this.mCameraVideoController.setChildGone(R.id.iv_cloud_download);
        }
        if (!this.mPresenter.isSupportDeleteByDay()) {
            this.mCameraVideoController.setChildGone(R.id.iv_cloud_delete);
        }
        this.mCameraVideoController.setOnChildClickListener(this);
        // The content descriptions are fixed strings; updatePlayUIStatus, startRecordRefresh and
        // stopRecordRefresh change them as the state changes.
        this.mCameraVideoController.getChildView(R.id.iv_cloud_play).setContentDescription("thing_ipc_playback_play");
        this.mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_playback_snap");
        this.mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
        RXClickUtils.clickView(this.mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download), this);
    }

    // Must run after initView: updateDayText writes into mTvMonth and mTimeView, which initView
    // assigns.
    private void initData() {
        if (getIntent() != null) {
            this.destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
            this.startPlaytime = getIntent().getIntExtra("extra_playback_start_time", 0);
        }
        this.mPresenter.setDestroyCamera(this.destroyCamera);
        // Shows the presenter's current day and moves the timeline to that day before the start
        // time is handed over.
        updateDayText(this.mPresenter.getCurrentPlaybackDay());
        this.mPresenter.setStartPlayTime(this.startPlaytime);
    }

    // Runs animation resource i on view and, when it ends, sets the visibility to i2; both the
    // start and end callbacks drive the isAnimation flag.
    private void playAni(final View view, int i, final int i2) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, i);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is set here when the animation actually begins, not when startAnimation
                // is called.
                CameraPlaybackActivity.this.isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // the timeline stays visible in portrait
                if (view.getId() == R.id.ctv_playback && CameraPlaybackActivity.this.mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise applies the requested visibility, for example 8 to hide the
                    // toolbar after its push-out animation.
                    view.setVisibility(i2);
                }
                CameraPlaybackActivity.this.isAnimation = false;
            }
        });
        // While another animation is marked running, this animation is not started at all, so its
        // end callback never runs and the view keeps its current visibility.
        if (!this.isAnimation) {
            View view2 = view;
            if (view2 != null) {
                view2.startAnimation(loadAnimation);
            }
        }
    }

    // Moves either mFLTimeBarView or its parent, whichever has RelativeLayout params, between two
    // placements: with true a 134dp block below dtv_month, with false a 46dp strip at the parent
    // bottom.
    private void resetTimerBarView(boolean z) {
        ViewGroup viewGroup;
        RelativeLayout.LayoutParams layoutParams;
        if (z) {
            ViewGroup parent = (ViewGroup) this.mFLTimeBarView.getParent();
            if (this.mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                viewGroup = this.mFLTimeBarView;
            } else {
                // If neither the frame nor its parent has RelativeLayout params, viewGroup stays
                // null and the portrait branch changes nothing.
                viewGroup = parent.getLayoutParams() instanceof RelativeLayout.LayoutParams ? parent : null;
            }
            // Builds new params (MATCH_PARENT width, 134dp height); rule 12 is set to 0 to drop
            // bottom alignment and rule 3 places the bar below dtv_month.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(134.0f));
            layoutParams2.addRule(12, 0);
            layoutParams2.addRule(3, R.id.dtv_month);
            if (viewGroup != null) {
                viewGroup.setLayoutParams(layoutParams2);
                return;
            }
            return;
        }
        ViewGroup viewGroup2 = (ViewGroup) this.mFLTimeBarView.getParent();
        if (this.mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) this.mFLTimeBarView.getLayoutParams();
            viewGroup2 = this.mFLTimeBarView;
        } else {
            // Landscape reuses the existing params object and edits it in place instead of
            // replacing it.
            layoutParams = viewGroup2.getLayoutParams() instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) viewGroup2.getLayoutParams() : null;
        }
        if (layoutParams != null) {
            // The reverse of the portrait branch: rule 12 aligns to the parent bottom and rule 3
            // set to 0 removes the below-dtv_month anchor.
            layoutParams.addRule(12);
            layoutParams.addRule(3, 0);
            layoutParams.height = DensityUtil.dip2px(46.0f);
            viewGroup2.setLayoutParams(layoutParams);
        }
    }

    // Order of precedence: reconnecting shows the connecting state, a busy camera shows the busy
    // error, and only otherwise is the given title and retry text shown, with tv_error bound to
    // rxOnClick so a tap calls doRetry.
    private void showErrorState(String str, String str2) {
        if (this.mPresenter.isReconnect()) {
            showConnecting();
        } else if (this.mPresenter.isInBusy()) {
            errorCameraInBusy();
        } else {
            this.mLoadingImageView.setErrorState(str, str2);
            RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_error), this);
        }
    }

    // Same precedence as showErrorState; z decides whether a tap target is bound after the state
    // is set: tv_error for state 3, tv_wake_up for state 0, and nothing for any other state.
    private void showState(int i, String str, boolean z) {
        if (this.mPresenter.isReconnect()) {
            showConnecting();
        } else if (this.mPresenter.isInBusy()) {
            errorCameraInBusy();
        } else {
            this.mLoadingImageView.setState(i, str);
            if (!z) {
                return;
            }
            if (i == 3) {
                RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_error), this);
            } else if (i == 0) {
                RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_wake_up), this);
            }
        }
    }

    // Blinks the timeline tip from full to 0.2 alpha for 1500 ms, reversing on each of 4 repeats,
    // so five passes of about 7.5 s in all, after which the tip is hidden.
    private void showTip() {
        this.timelineTip.clearAnimation();
        this.timelineTip.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(1500L);
        alphaAnimation.setFillAfter(true);
        // Mode 2 is Animation.REVERSE, so the repeats fade back up and down instead of jumping
        // back to full alpha.
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(4);
        this.timelineTip.startAnimation(alphaAnimation);
        // The listener is attached right after startAnimation, before any frame runs, so its end
        // callback still fires.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CameraPlaybackActivity.this.timelineTip.setVisibility(View.GONE);
                CameraPlaybackActivity.this.timelineTip.clearAnimation();
            }
        });
    }

    // With true in portrait, shows the portrait operation row, mute and full-screen buttons; any
    // other case hides them. The enabled state of the controller children, the landscape overlay,
    // the full-screen play and speed buttons follows z either way.
    @Override
    public void allControllerBtnEnableState(boolean z) {
        if (z && this.mPresenter.isPortrait()) {
            this.cameraVideoOperaRl.setVisibility(View.VISIBLE);
            this.mMuteView.setVisibility(View.VISIBLE);
            this.mIvFullScreen.setVisibility(View.VISIBLE);
            this.mIvFullScreen.setEnabled(true);
        } else {
            this.cameraVideoOperaRl.setVisibility(View.GONE);
            this.mMuteView.setVisibility(View.GONE);
            this.mIvFullScreen.setVisibility(View.GONE);
        }
        this.mCameraVideoController.setChildEnabled(z, R.id.iv_cloud_snapshot, R.id.iv_cloud_play, R.id.iv_cloud_record, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        this.mCameraFullScreenOperateLayout.allControllerEnableByPlayState(z);
        this.mFullPlayBtn.setEnabled(z);
        // Disabled controls are dimmed to 0.5 alpha as well as disabled, and the same pattern is
        // used in the other enable methods.
        this.mFullPlayBtn.setAlpha(z ? 1.0f : 0.5f);
        this.mTvCameraSpeedFullScreen.setEnabled(z);
        this.mTvCameraSpeedFullScreen.setAlpha(z ? 1.0f : 0.5f);
        // Disabling everything also stops the record timer refresh, so an error during recording
        // does not leave the timer running.
        if (!z) {
            this.mTimer.stopRecordRefresh();
        }
        this.mScaleButtonFull.setEnabled(z);
    }

    @Override
    public void clearTimeViewPieceData() {
        // Passes false to the time bar's query flag, as updatePlayUIStatus(true) does too.
        this.mTimeView.setQueryNewVideoData(false);
    }

    @Override
    public void controlTimeBar(boolean z) {
        CloudTimebarView cloudTimebarView = this.mTimeView;
        if (cloudTimebarView != null) {
            // Null check because the presenter can call this before initView assigns mTimeView or
            // after onCreate finished early.
            cloudTimebarView.setNotTouch(z);
        }
    }

    // Destroys and drops the progress view, so the next showDownloadStart or showProgress builds a
    // new one.
    @Override
    public void dismissProgress() {
        CloudProgressView cloudProgressView = this.mProgressView;
        if (cloudProgressView != null) {
            cloudProgressView.onDestroy();
            this.mProgressView = null;
        }
    }

    @Override
    public void dissmissPhoto() {
        this.mIvCameraPhoto.setVisibility(View.GONE);
    }

    // Shows the no-storage panel and disables the day picker, since there is no recording to
    // choose a day from.
    @Override
    public void errorByNoSdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(true);
        this.mTvMonth.setEnabled(false);
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    // Storage exists but is in an error state: the panel is hidden, the day picker stays usable
    // and state 4 is shown with the message, without binding a retry target.
    @Override
    public void errorBySdcardCameraPlaybackUI(int i) {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(true);
        showState(4, getString(i), false);
        allControllerBtnEnableState(false);
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    // Sets the busy error directly on the loading view, bypassing showErrorState, whose busy
    // branch calls this method again.
    @Override
    public void errorCameraInBusy() {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(true);
        this.mLoadingImageView.setErrorState(getString(R.string.ipc_state_busy), getString(R.string.ipc_p2p_connect_retry));
        RXClickUtils.clickView(this.mLoadingImageView.getChildView(R.id.tv_error), this);
        allControllerBtnEnableState(false);
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorCameraPlaybackUI(int i) {
        errorCameraPlaybackUI(getString(i));
    }

    @Override
    public String getPageName() {
        return getString(R.string.pps_flashback);
    }

    // Must run before initView, because initView and its helpers read presenter capabilities such
    // as isSupportPlaySpeed and isSupportScaleButton.
    public void initPresenter() {
        this.mPresenter = new CameraPlaybackPanelPresenter(this, this.mDevId, this, getScreenWidth());
    }

    // Undoes the full-screen flag so the page starts with system bars visible.
    @Override
    public void initSystemBarColor() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(1024);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // -16777216 is opaque black as an ARGB int.
        StatusBarCompat.setStatusBarColor(this, -16777216);
        TextView textView = (TextView) findViewById(R.id.tb_title_view);
        this.mTBTitleView = textView;
        textView.setText(getPageName());
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null);
    }

    // The callback is set before createVideoView, so onCreated, which binds the render object to
    // the presenter, has a listener to reach.
    public void initVideo() {
        ThingCameraView thingCameraView = (ThingCameraView) findViewById(R.id.camera_playback_video_view);
        this.mVideoView = thingCameraView;
        thingCameraView.setViewCallback(this.callback);
        this.mVideoView.createVideoView(this.mPresenter.getSdkProvider());
        // Pinch zoom on the video reports its scale through the second argument, which keeps both
        // scale buttons in step with the gesture.
        this.mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float f, float f2) {
                CameraPlaybackActivity.this.updateScaleButtonText(f2);
            }
        });
    }

    // Binds every view and listener; the order matters because requestVideoLayout,
    // resetTimerBarView and allControllerBtnEnableState at the end touch views assigned earlier in
    // this method.
    public void initView() {
        this.playbackNoSdcard = (LinearLayout) findViewById(R.id.playback_no_sdcard);
        DrawableTextView drawableTextView = (DrawableTextView) findViewById(R.id.dtv_month);
        this.mTvMonth = drawableTextView;
        RXClickUtils.clickView(drawableTextView, this);
        this.fullToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_too_bar);
        initCameraFulltoolBar();
        this.mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);
        this.mTimer = (ChronometerLayout) findViewById(R.id.camera_record_ly);
        this.mIvCameraPhoto = (FlickerImageView) findViewById(R.id.camera_iv_photo);
        this.mCameraPhotoLayout = (PhotoLayout) findViewById(R.id.camera_photo_layout);
        this.mobileNetworkTipLayout = (MobileNetworkTipLayout) findViewById(R.id.camera_network_layout);
        RXClickUtils.clickView(this.mCameraPhotoLayout.getPhotoBtn(), this);
        ImageView imageView = (ImageView) findViewById(R.id.iv_camera_mute);
        this.mMuteView = imageView;
        RXClickUtils.clickView(imageView, this);
        TextView textView = (TextView) findViewById(R.id.tv_camera_speed);
        this.mTvCameraSpeed = textView;
        // The speed button is shown in portrait only if the presenter supports play speed; the
        // landscape one is animated in by screenToolBarShow under the same check.
        textView.setVisibility(this.mPresenter.isSupportPlaySpeed() ? 0 : 8);
        RXClickUtils.clickView(this.mTvCameraSpeed, this);
        TextView textView2 = (TextView) findViewById(R.id.tv_camera_speed_full_screen);
        this.mTvCameraSpeedFullScreen = textView2;
        RXClickUtils.clickView(textView2, this);
        this.cameraVideoOperaRl = (RelativeLayout) findViewById(R.id.camera_playback_opera_rl);
        ImageView imageView2 = (ImageView) findViewById(R.id.iv_full_screen);
        this.mIvFullScreen = imageView2;
        RXClickUtils.clickView(imageView2, this);
        initVideo();
        this.mCameraVideoOsd = (TextView) findViewById(R.id.tv_camera_video_osd);
        CloudTimebarView cloudTimebarView = (CloudTimebarView) findViewById(R.id.ctv_playback);
        this.mTimeView = cloudTimebarView;
        // Fixes the ruler's unit mode to Mode_600 and gives it the device's time zone, so ruler
        // times line up with updateDayText, which uses the same zone.
        cloudTimebarView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        this.mTimeView.setOnBarMoveListener(new OnBarMoveListener(this));
        this.mTimeView.setTimeZone(CameraTimeUtil.getTimeZone(this.mDevId));
        // Only the latest drag range is stored; nothing is sent to the presenter until
        // ll_cloud_download is tapped.
        this.mTimeView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long j, long j2) {
                CameraPlaybackActivity.this.mSelectStartTime = j;
                CameraPlaybackActivity.this.mSelectEndTime = j2;
            }
        });
        this.mCameraVideoController = (CameraCloudVideoController) findViewById(R.id.camera_cloud_controller);
        this.mCameraCloudVideoOpera = (CameraCloudVideoOpera) findViewById(R.id.camera_cloud_opera);
        initController();
        this.timelineTip = (LinearLayout) findViewById(R.id.timeline_tip);
        // The tip blinks once per view build; going to landscape hides it early through
        // requestVideoLayout(false).
        showTip();
        this.mFLTimeBarView = (FrameLayout) findViewById(R.id.fl_timebar_view);
        this.mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initCameraFullOperate();
        ImageView imageView3 = (ImageView) findViewById(R.id.iv_camera_full_play);
        this.mFullPlayBtn = imageView3;
        RXClickUtils.clickView(imageView3, this);
        this.mScaleButton = (ScaleButtonView) findViewById(R.id.camera_playback_scale_button);
        this.mScaleButtonFull = (ScaleButtonView) findViewById(R.id.camera_playback_scale_button_full);
        // One callback serves both scale buttons, so either button sets the same exact scale on
        // the video.
        ScaleButtonView.ClickCallback clickCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float f) {
                CameraPlaybackActivity.this.mVideoView.setExactScaleFactor(f);
            }
        };
        this.mScaleButton.setClickCallback(clickCallback);
        this.mScaleButtonFull.setClickCallback(clickCallback);
        // Starts in the portrait video layout, then places the timeline for the presenter's
        // current orientation and disables all controls until the presenter reports playback.
        requestVideoLayout(true);
        resetTimerBarView(this.mPresenter.isPortrait());
        allControllerBtnEnableState(false);
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Visibility 0 is View.VISIBLE, so this is true only while the landscape operation overlay
        // is shown.
        return this.mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    // When i is 0, both the portrait mute button and the landscape talk button show the unmute
    // drawables; any other value shows the mute drawables.
    @Override
    public void muteView(int i) {
        ImageView imageView = (ImageView) this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        if (i == 0) {
            this.mMuteView.setImageResource(R.drawable.camera_unmute);
            imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_unmute).resourceId);
            return;
        }
        this.mMuteView.setImageResource(R.drawable.camera_mute);
        imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
    }

    // Sets state 4 with the offline text directly, without the reconnect and busy checks that
    // showState applies.
    @Override
    public void noDeviceOnline() {
        this.mLoadingImageView.setState(4, getString(R.string.equipment_offline));
        allControllerBtnEnableState(false);
    }

    // Back first closes an open timeline selection and resumes playback through
    // showTimeBarSelectView(false); only with no selection open does the activity handle back.
    @Override
    public void onBackPressed() {
        CloudTimebarView cloudTimebarView = this.mTimeView;
        if (cloudTimebarView != null && cloudTimebarView.isSelectTimeArea()) {
            showTimeBarSelectView(false);
            return;
        }
        super.onBackPressed();
    }

    // Routes the portrait controller taps to the presenter; delete opens the selection mode, which
    // pauses playback, before it asks the presenter to delete the current day.
    @Override
    public void onCameraVideoControllerChildClick(int i) {
        if (i == R.id.iv_cloud_play) {
            this.mPresenter.cameraPlaybackPauseOrResume();
        } else if (i == R.id.iv_cloud_snapshot) {
            this.mPresenter.snapshotClick();
        } else if (i == R.id.iv_cloud_record) {
            this.mPresenter.handleRecordClick();
        } else if (i == R.id.iv_cloud_delete) {
            showTimeBarSelectView(true);
            this.mPresenter.deleteCurrentDayPlayback();
        } else if (i == R.id.iv_cloud_download) {
            // Download opens a selection area on the ruler limited by 10 and 600, shows the
            // download panel and pauses; ll_cloud_download then sends mSelectStartTime and
            // mSelectEndTime.
            this.mTimeView.showSelectTimeArea(true);
            this.mTimeView.setSelectTimeAreaRange(10L, 600L);
            this.mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
            this.mCameraCloudVideoOpera.showDownloadView();
            showTimeBarSelectView(true);
        }
    }

    // The time bar learns the new orientation before the presenter, whose handler calls back into
    // screenViewConfigurationChanged to swap layouts.
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        CloudTimebarView cloudTimebarView = this.mTimeView;
        if (cloudTimebarView != null) {
            cloudTimebarView.setChangeOrientation(true, configuration.orientation);
        }
        this.mPresenter.onConfigurationChanged(configuration);
    }

    // If checkCameraInit fails, the activity finishes without running initToolbar, initView or
    // initData, so the view fields stay null.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_playback_activity_newui_panel);
        initPresenter();
        if (this.mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
            initData();
            return;
        }
        finish();
    }

    // The presenter is released after the base class; the tip animation is cleared so the blink
    // does not keep running on a finished page.
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mPresenter.onDestroy();
        LinearLayout linearLayout = this.timelineTip;
        if (linearLayout != null) {
            linearLayout.clearAnimation();
        }
    }

    // The presenter pauses before the video view, the reverse of the order used in onResume.
    @Override
    public void onPause() {
        super.onPause();
        this.mPresenter.onPause();
        this.mVideoView.onPause();
    }

    // Binds the render object from createdView to the presenter again before the video and
    // presenter resume, so a surface rebuilt while paused is picked up.
    @Override
    public void onResume() {
        super.onResume();
        this.mPresenter.generateMonitor(this.mVideoView.createdView());
        this.mVideoView.onResume();
        this.mPresenter.onResume();
    }

    // Closes any floating video window each time the page becomes visible; the service lookup
    // returns null when none is registered, and then nothing happens.
    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService absCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (absCameraFloatWindowService != null) {
            absCameraFloatWindowService.closeFloatWindow();
        }
    }

    // Used while recording: unlike allControllerBtnEnableState, it leaves record, delete and
    // download alone and touches only play, snapshot, the overlay controls, speed and mute.
    @Override
    public void otherControllerBtnEableLiveState(boolean z) {
        this.mCameraVideoController.setChildEnabled(z, R.id.iv_cloud_play, R.id.iv_cloud_snapshot);
        this.mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(z);
        this.mFullPlayBtn.setEnabled(z);
        this.mScaleButtonFull.setEnabled(z);
        this.mTvCameraSpeedFullScreen.setEnabled(z);
        this.mTvCameraSpeedFullScreen.setAlpha(z ? 1.0f : 0.5f);
        this.mMuteView.setEnabled(z);
        this.mMuteView.setAlpha(z ? 1.0f : 0.5f);
    }

    // Only full-screen is disabled when playback ends; the other controls keep their state.
    @Override
    public void playbackOverUI() {
        ImageView imageView = this.mIvFullScreen;
        if (imageView != null) {
            imageView.setEnabled(false);
        }
    }

    // Reverse of fullScreen: restores the action bar and portrait controls, hides the landscape
    // overlay, play button, toolbar and scale button, and returns the timeline to 134dp below
    // dtv_month.
    public void portraitScreen() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(1024);
        }
        if (findViewById(R.id.action_bar_layout) != null) {
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        }
        requestVideoLayout(true);
        CameraCloudVideoController cameraCloudVideoController = this.mCameraVideoController;
        // Returns if any view is missing, but requestVideoLayout above has already applied the
        // portrait video params.
        if (cameraCloudVideoController == null || this.mCameraFullScreenOperateLayout == null || this.cameraVideoOperaRl == null || this.mIvFullScreen == null || this.mMuteView == null || this.mTvMonth == null || this.mFullPlayBtn == null || this.fullToolBar == null || this.mFLTimeBarView == null) {
            return;
        }
        cameraCloudVideoController.setVisibility(View.VISIBLE);
        this.mCameraFullScreenOperateLayout.setVisibility(View.GONE);
        this.mTvCameraSpeedFullScreen.setVisibility(View.GONE);
        this.cameraVideoOperaRl.setVisibility(View.VISIBLE);
        this.mIvFullScreen.setVisibility(View.VISIBLE);
        this.mIvFullScreen.setEnabled(true);
        this.mMuteView.setVisibility(View.VISIBLE);
        this.mTvMonth.setVisibility(View.VISIBLE);
        this.mFullPlayBtn.setVisibility(View.GONE);
        this.fullToolBar.setVisibility(View.GONE);
        resetTimerBarView(true);
        this.mScaleButtonFull.setVisibility(View.GONE);
    }

    // Applies one layout-params object to the video, the photo flicker view and the loading view,
    // so all three always cover the same area; nothing happens until all three are bound.
    public void requestVideoLayout(boolean z) {
        if (this.mVideoView != null && this.mIvCameraPhoto != null && this.mLoadingImageView != null) {
            RelativeLayout.LayoutParams layoutParamsForVideoView = getLayoutParamsForVideoView(z);
            this.mVideoView.setLayoutParams(layoutParamsForVideoView);
            this.mIvCameraPhoto.setLayoutParams(layoutParamsForVideoView);
            this.mLoadingImageView.setLayoutParams(layoutParamsForVideoView);
            // The portrait scale button appears only when the presenter supports it; landscape
            // always hides it and also hides the timeline tip.
            if (z) {
                if (this.mPresenter.isSupportScaleButton()) {
                    this.mScaleButton.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout linearLayout = this.timelineTip;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
                this.mScaleButton.setVisibility(View.GONE);
            }
            this.mVideoView.requestLayout();
        }
    }

    // Single dispatcher for every view bound with RXClickUtils.clickView; the portrait mute and
    // landscape talk buttons share one action, as do both speed buttons.
    @Override
    public void rxOnClick(View view) {
        if (R.id.iv_camera_mute == view.getId() || R.id.camera_full_talk_btn == view.getId()) {
            this.mPresenter.setMuteValue();
            return;
        }
        if (R.id.iv_full_screen == view.getId()) {
            switchToLandscape();
            return;
        }
        if (R.id.camera_toolbar_back == view.getId()) {
            switchToPortrait();
            return;
        }
        if (R.id.iv_camera_full_play == view.getId()) {
            this.mPresenter.cameraPlaybackPauseOrResume();
            return;
        }
        if (R.id.camera_full_record_btn == view.getId()) {
            this.mPresenter.handleRecordClick();
            return;
        }
        if (R.id.dtv_month == view.getId()) {
            this.mPresenter.calendManagerShow();
            return;
        }
        if (R.id.camera_full_snapshot_btn == view.getId()) {
            this.mPresenter.snapshotClick();
            return;
        }
        if (R.id.tv_error == view.getId()) {
            this.mPresenter.doRetry();
        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, this.mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (R.id.ll_cloud_download == view.getId()) {
            this.mPresenter.downloadSelect(this.mSelectStartTime, this.mSelectEndTime);
        } else if (R.id.tv_camera_speed == view.getId() || R.id.tv_camera_speed_full_screen == view.getId()) {
            this.mPresenter.setPlayBackSpeed();
        }
    }

    // Shows or hides the landscape overlay parts with slide animations; with true each ends
    // visible, with false each ends at 8 (View.GONE), and the speed and scale buttons animate only
    // when supported.
    @Override
    public void screenToolBarShow(boolean z) {
        if (z) {
            playAni(this.fullToolBar, R.anim.camera_push_down_in, 0);
            playAni(this.mFullPlayBtn, R.anim.camera_push_left_in, 0);
            playAni(this.mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, 0);
            if (this.mPresenter.isSupportPlaySpeed()) {
                playAni(this.mTvCameraSpeedFullScreen, R.anim.camera_newui_push_up_in, 0);
            }
            playAni(this.mTimeView, R.anim.camera_c_push_up_in, 0);
            if (this.mPresenter.isSupportScaleButton()) {
                playAni(this.mScaleButtonFull, R.anim.camera_push_left_in, 0);
                return;
            }
            return;
        }
        playAni(this.fullToolBar, R.anim.camera_push_up_out, 8);
        playAni(this.mFullPlayBtn, R.anim.camera_push_left_out, 8);
        playAni(this.mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, 8);
        if (this.mPresenter.isSupportPlaySpeed()) {
            playAni(this.mTvCameraSpeedFullScreen, R.anim.camera_newui_push_down_out, 8);
        }
        // The time bar hides too, but playAni's end check keeps ctv_playback visible whenever the
        // presenter reports portrait.
        playAni(this.mTimeView, R.anim.camera_push_down_out, 8);
        if (this.mPresenter.isSupportScaleButton()) {
            playAni(this.mScaleButtonFull, R.anim.camera_push_left_out, 8);
        }
    }

    // With true the portrait layout is applied, otherwise the landscape one; both paths hide the
    // photo layout and flicker thumbnail so a snapshot preview does not carry over.
    @Override
    public void screenViewConfigurationChanged(boolean z) {
        if (z) {
            portraitScreen();
        } else {
            fullScreen();
        }
        PhotoLayout photoLayout = this.mCameraPhotoLayout;
        if (photoLayout != null) {
            photoLayout.setVisibility(View.GONE);
        }
        FlickerImageView flickerImageView = this.mIvCameraPhoto;
        if (flickerImageView != null) {
            flickerImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentTimeInMillisecond(long j) {
        this.mTimeView.setCurrentTimeInMillisecond(j);
    }

    @Override
    public void setDeleteAndDownloadEnabled(boolean z) {
        this.mCameraVideoController.setChildEnabled(z, R.id.iv_cloud_delete, R.id.iv_cloud_download);
    }

    // Zero or negative values are ignored, so both scale buttons and the video keep their previous
    // maximum.
    @Override
    public void setMaxScaleFactor(float f) {
        if (f > 0.0f) {
            this.mScaleButton.setMaxScaleFactor(f);
            this.mScaleButtonFull.setMaxScaleFactor(f);
            this.mVideoView.setMaxScaleFactor(f);
        }
    }

    // Besides toggling the panel, this restyles the toolbar every call: only when shown under
    // oldCameraTheme does it get a dark back icon, a white bar (-1) and black title; every other
    // case gives a white icon, a transparent bar (0) and a white title.
    public void setPlaybackNoSdcardVisibility(boolean z) {
        this.playbackNoSdcard.setVisibility(z ? 0 : 8);
        if (z) {
            ImageView imageView = (ImageView) this.playbackNoSdcard.findViewById(R.id.iv_icon);
            TextView textView = (TextView) this.playbackNoSdcard.findViewById(R.id.tv_title);
            TextView textView2 = (TextView) this.playbackNoSdcard.findViewById(R.id.tv_content);
            // NVR sub-devices get the NVR storage icon and texts; all other devices get the SD
            // card ones.
            if (this.mPresenter.isNvrSubDevice()) {
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_playback_no_sdcard_nvr).resourceId);
                textView.setText(getString(R.string.nvr_storage_page_none));
                textView2.setText(getString(R.string.nvr_storage_page_none_help_tip));
            } else {
                imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_playback_no_sdcard).resourceId);
                textView.setText(getString(R.string.ipc_sdcard_page_none));
                textView2.setText(getString(R.string.ipc_sdcard_page_none_help_tip));
            }
        }
        if (z && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back, null);
            View view = this.mToolBar;
            if (view != null) {
                view.setBackgroundColor(-1);
            }
            this.mTBTitleView.setTextColor(-16777216);
            return;
        }
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null);
        View view2 = this.mToolBar;
        if (view2 != null) {
            view2.setBackgroundColor(0);
        }
        this.mTBTitleView.setTextColor(-1);
    }

    // Clears the loading overlay with state 2, enables all controls and, the first time in the
    // process that playback starts on a "gprs" connection, shows the mobile-data tip.
    @Override
    public void showCameraPlaybackUI() {
        showState(2, null, false);
        allControllerBtnEnableState(true);
        if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
            this.mobileNetworkTipLayout.show();
            isShowNetTip = true;
        }
    }

    // Sets state 1 with the stream-connecting text and does not change control enablement.
    public void showConnecting() {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(true);
        this.mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect));
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    // Shows or hides download, delete and the speed button again once the camera is connected, as initController and
    // initView did at the start.
    @Override
    public void showPlaybackSupport(boolean download, boolean delete, boolean speed) {
        this.mCameraVideoController.getChildView(R.id.iv_cloud_download).setVisibility(download ? 0 : 8);
        this.mCameraVideoController.getChildView(R.id.iv_cloud_delete).setVisibility(delete ? 0 : 8);
        this.mTvCameraSpeed.setVisibility(speed ? 0 : 8);
    }

    // Under 100 the text is the formatted percent string, and at 100 or more the completion
    // string; if String.format throws, the text falls back to PercentFormat.format, for example 42
    // gives "42%" appended form. Does nothing when no progress view exists.
    @Override
    public void showDownloadProgress(int i) {
        CloudProgressView cloudProgressView = this.mProgressView;
        if (cloudProgressView != null) {
            String str;
            try {
                str = i < 100 ? String.format(getString(R.string.ipc_cloud_download_precent), Integer.valueOf(i)) : getString(R.string.ipc_cloud_download_complete);
            } catch (Exception unused) {
                str = PercentFormat.format(i, "%");
            }
            this.mProgressView.setProgressWithAnimation(i, str);
        }
    }

    // Reuses an existing progress view or creates one; cancel tells the presenter to stop the
    // download and destroys the view.
    @Override
    public void showDownloadStart() {
        if (this.mProgressView == null) {
            this.mProgressView = new CloudProgressView(this);
        }
        this.mProgressView.isShowCancel(true);
        this.mProgressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
            @Override
            public void onCancel() {
                CameraPlaybackActivity.this.mPresenter.cancelDownload();
                CameraPlaybackActivity.this.mProgressView.onDestroy();
            }
        });
        this.mProgressView.showDialog();
    }

    // Both buttons return true; only confirm starts the format and shows state 4 with the
    // formatting message.
    @Override
    public void showFormatSDCardDialog() {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "", getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), getString(R.string.thing_confirm), getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                    CameraPlaybackActivity.this.mPresenter.formatSDcard();
                    CameraPlaybackActivity.this.showVideoLoading(4, R.string.ipc_sdcard_format);
                    return true;
                }
                return true;
            }
        }).show();
    }

    // Portrait shows the capture in the photo layout; landscape loads it into the flicker view,
    // asks the presenter to hide it after 3000 ms and makes it tappable to open local photos.
    @Override
    public void showPhoto(String str, String str2) {
        if (this.mPresenter.isPortrait()) {
            this.mCameraPhotoLayout.loadImage(str, str2);
            return;
        }
        this.mIvCameraPhoto.loadImage(str);
        this.mPresenter.dismissPhotoDelay(3000L);
        RXClickUtils.clickView(this.mIvCameraPhoto, this);
    }

    // A status dialog without cancel, drawn as fully complete at 100 with the given text.
    @Override
    public void showProgress(String str) {
        if (this.mProgressView == null) {
            this.mProgressView = new CloudProgressView(this);
        }
        this.mProgressView.isShowCancel(false);
        this.mProgressView.setProgressWithAnimation(100, str);
        this.mProgressView.showDialog();
    }

    // Defaults to resuming playback when the selection is closed.
    @Override
    public void showTimeBarSelectView(boolean z) {
        showTimeBarSelectView(z, true);
    }

    // i2 picks the icon: 0 the success drawable, 1 the error drawable, any other value the alert
    // drawable.
    @Override
    public void showToast(int i, int i2) {
        int i3;
        if (i2 == 0) {
            i3 = R.drawable.camera_success_tip;
        } else if (i2 == 1) {
            i3 = R.drawable.camera_error_tip;
        } else {
            i3 = R.drawable.camera_alert_tip;
        }
        CameraToastUtil.showTipToast(this, i, i3);
    }

    // The message is a string resource id; the tap target is always bound through showState with z
    // true.
    @Override
    public void showVideoLoading(int i, int i2) {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(true);
        showState(i, getString(i2), true);
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    // Portrait uses 10sp text with a 10dp left margin, landscape 14sp with 64dp; the top margin is
    // 10dp in both.
    @Override
    public void showVideoOsd(String str) {
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mCameraVideoOsd.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(10.0f);
            if (this.mPresenter.isPortrait()) {
                this.mCameraVideoOsd.setTextSize(10.0f);
                layoutParams.leftMargin = DensityUtil.dip2px(10.0f);
            } else {
                this.mCameraVideoOsd.setTextSize(14.0f);
                layoutParams.leftMargin = DensityUtil.dip2px(64.0f);
            }
            this.mCameraVideoOsd.setLayoutParams(layoutParams);
            this.mCameraVideoOsd.setText(str);
        }
    }

    // While recording, mute is disabled and both control sets switch to their recording look.
    @Override
    public void startRecordRefresh() {
        this.mTimer.startRecordRefresh(this);
        this.mMuteView.setEnabled(false);
        this.mCameraFullScreenOperateLayout.recordState(true);
        this.mCameraVideoController.recordState(true);
        this.mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_record_on");
    }

    // Portrait only fades the thumbnail; landscape first cancels any pending photo dismiss, then
    // flies the thumbnail toward the snapshot button. The same 0.17 and 0.2 go to both calls, so
    // the translation is computed for the scale the flicker uses.
    @Override
    public void startSnapshot() {
        if (this.mPresenter.isPortrait()) {
            this.mIvCameraPhoto.alphaAnimation();
            return;
        }
        this.mPresenter.dismissPhotoHandle();
        int[] calculateTranslationForSnapshotAnimation = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_snapshot_btn));
        this.mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, calculateTranslationForSnapshotAnimation[0], calculateTranslationForSnapshotAnimation[1], 1000L, true);
    }

    // Same flight as startSnapshot but toward the record button; portrait shows nothing.
    @Override
    public void startVideoSnapshot() {
        if (!this.mPresenter.isPortrait()) {
            this.mPresenter.dismissPhotoHandle();
            int[] calculateTranslationForSnapshotAnimation = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_record_btn));
            this.mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, calculateTranslationForSnapshotAnimation[0], calculateTranslationForSnapshotAnimation[1], 1000L, true);
        }
    }

    // Undoes startRecordRefresh and also hides the timer layout.
    @Override
    public void stopRecordRefresh() {
        this.mTimer.stopRecordRefresh();
        this.mMuteView.setEnabled(true);
        this.mTimer.setVisibility(View.GONE);
        this.mCameraFullScreenOperateLayout.recordState(false);
        this.mCameraVideoController.recordState(false);
        this.mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_playback_recode_off");
    }

    // The text must be in "yyyy-MM-dd"; it is parsed in the device's time zone and the timestamp
    // moves the ruler to that day.
    @Override
    public void updateDayText(String str) {
        this.mTvMonth.setText(str);
        long dateToStemp = CameraTimeUtil.dateToStemp(str, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(this.mDevId));
        this.mTimeView.setCurrentTimeConfig(dateToStemp);
    }

    @Override
    public void updatePlayBackSpeed(String str) {
        this.mTvCameraSpeed.setText(str);
        this.mTvCameraSpeedFullScreen.setText(str);
    }

    // With true, the play icon and description are shown, record and mute are enabled and the
    // ruler's query flag is set to false; with false, the pause icon is shown and record and mute
    // are disabled and dimmed.
    @Override
    public void updatePlayUIStatus(boolean z) {
        if (z) {
            ImageView imageView = (ImageView) this.mCameraVideoController.getChildView(R.id.iv_cloud_play);
            imageView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_play).resourceId);
            imageView.setContentDescription("thing_ipc_playback_play");
            this.mCameraVideoController.setChildEnabled(true, R.id.iv_cloud_record);
            this.mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_play);
            this.mMuteView.setEnabled(true);
            this.mMuteView.setAlpha(1.0f);
            this.mTimeView.setQueryNewVideoData(false);
        } else {
            ImageView imageView2 = (ImageView) this.mCameraVideoController.getChildView(R.id.iv_cloud_play);
            imageView2.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_pause).resourceId);
            imageView2.setContentDescription("thing_ipc_playback_pause");
            this.mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_record);
            this.mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_pause);
            this.mMuteView.setEnabled(false);
            this.mMuteView.setAlpha(0.5f);
        }
        this.mCameraFullScreenOperateLayout.allControllerEnableByPlayState(z);
        // Applied after allControllerEnableByPlayState so the landscape snapshot button ends
        // enabled and at full alpha in both states.
        this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setEnabled(true);
        this.mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn).setAlpha(1.0f);
    }

    public void updateScaleButtonText(float f) {
        this.mScaleButton.updateCurrentScaleFactor(f);
        this.mScaleButtonFull.updateCurrentScaleFactor(f);
    }

    // Only the list of recorded pieces is passed on; the ruler draws these as the times that have
    // video.
    @Override
    public void updateTimerRuler(List<TimePieceBean> list, long j) {
        this.mTimeView.setRecordDataExistTimeClipsList(list);
    }

    // Unlike the one-argument overload, this disables the day picker and uses i2 as the retry
    // text.
    @Override
    public void errorCameraPlaybackUI(int i, int i2) {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(false);
        showErrorState(getString(i), getString(i2));
        allControllerBtnEnableState(false);
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    // Static and holding the activity through a WeakReference, so the time bar's listener does not
    // keep a destroyed activity alive; each callback checks the reference first.
    public static class OnBarMoveListener implements CloudTimebarView.OnBarMoveListener {
        private WeakReference<CameraPlaybackActivity> activityWeak;

        public OnBarMoveListener(CameraPlaybackActivity cameraPlaybackActivity) {
            this.activityWeak = new WeakReference<>(cameraPlaybackActivity);
        }

        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long j, long j2, long j3) {
        }

        /**
         * j, j2 and j3 arrive from the ruler; the presenter decides through checkRecordingAction
         * whether the seek happens.
         */
        @Override
        public void onBarMoveFinish(final long j, final long j2, final long j3) {
            WeakReference<CameraPlaybackActivity> weakReference = this.activityWeak;
            if (weakReference != null && weakReference.get() != null) {
                // all three -1: no seek, only allow the time bar to query data again
                if (-1 == j && -1 == j2 && -1 == j3) {
                    this.activityWeak.get().mTimeView.setCanQueryData();
                } else {
                    // onContinue only lets the ruler query again, with no seek; onStop builds the
                    // seek target and then lets the ruler query again.
                    this.activityWeak.get().mPresenter.checkRecordingAction(new RecordCallback() {
                        @Override
                        public void onContinue() {
                            ((CameraPlaybackActivity) OnBarMoveListener.this.activityWeak.get()).mTimeView.setCanQueryData();
                        }

                        @Override
                        public void onStop() {
                            // j becomes the start time, j2 the end time and j3 the play time, each
                            // cast to int.
                            TimePieceBean timePieceBean = new TimePieceBean();
                            timePieceBean.setStartTime((int) j);
                            timePieceBean.setPlayTime((int) j3);
                            timePieceBean.setEndTime((int) j2);
                            ((CameraPlaybackActivity) OnBarMoveListener.this.activityWeak.get()).mPresenter.backVideoSeek(timePieceBean);
                            ((CameraPlaybackActivity) OnBarMoveListener.this.activityWeak.get()).mTimeView.setCanQueryData();
                        }
                    });
                }
            }
        }
    }

    // Opening pauses playback; closing hides the download panel, clears the stored range and the
    // ruler selection, and resumes only when z2 is true.
    @Override
    public void showTimeBarSelectView(boolean z, boolean z2) {
        if (z) {
            this.mPresenter.playbackPause();
        } else {
            this.mCameraCloudVideoOpera.setVisibility(View.GONE);
            this.mSelectStartTime = 0L;
            this.mSelectEndTime = 0L;
            this.mTimeView.showSelectTimeArea(false);
            if (z2) {
                this.mPresenter.playbackResume();
            }
        }
        // While a selection is open, full-screen, both speed buttons and the day picker are
        // disabled and dimmed to 0.5 so the range cannot change under the selection.
        this.mIvFullScreen.setEnabled(!z);
        this.mIvFullScreen.setAlpha(z ? 0.5f : 1.0f);
        this.mTvCameraSpeed.setEnabled(!z);
        this.mTvCameraSpeed.setAlpha(z ? 0.5f : 1.0f);
        this.mTvCameraSpeedFullScreen.setEnabled(!z);
        this.mTvCameraSpeedFullScreen.setAlpha(z ? 0.5f : 1.0f);
        this.mTvMonth.setEnabled(!z);
        this.mTvMonth.setAlpha(z ? 0.5f : 1.0f);
    }

    // Keeps the day picker enabled and uses the generic monitor-retry text as the button label.
    @Override
    public void errorCameraPlaybackUI(String str) {
        setPlaybackNoSdcardVisibility(false);
        this.mTvMonth.setEnabled(true);
        showErrorState(str, getString(R.string.ipc_panel_monitor_retry));
        allControllerBtnEnableState(false);
        TextView textView = this.mCameraVideoOsd;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }
}
