/*
 * Runs a live camera preview screen: it builds the video view, toolbars and control buttons, then
 * hands every user action to a presenter created in onCreate. The presenter reports back through
 * the ICameraPanelView callbacks, such as preview success, talk, mute, record and snapshot
 * results. Those callbacks switch the loading view's state and turn groups of buttons on or off.
 * Portrait and landscape use separate control sets: rotation swaps them through portraitScreen or
 * fullScreen, and in landscape a tap on the video animates the overlays in or out. The video
 * view's lifecycle is tied to the presenter's in onResume, onPause and destroyPanel.
 */
package com.calverex.smart.camera.blackpanel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.ThingCameraEngine;
import com.calverex.smart.camera.base.IPCBaseUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.fragment.CameraCloudPlatformFragment;
import com.calverex.smart.camera.blackpanel.presenter.CameraPanelPresenter;
import com.calverex.smart.camera.blackpanel.utils.MenuPopUtil;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelView;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.loading.LoadingItemView;
import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.CallingLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;

/**
 * Acts as the presenter's view and as the single click sink for every view registered with
 * RXClickUtils.clickView; all those clicks are routed by view id in rxOnClick.
 */
@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class CameraPanelActivity extends BaseCameraActivity implements ICameraPanelView, RXClickUtils.IRxCallback, FakeConfigurator {
    private static final String TAG = "CameraPanelActivity";
    /**
     * Static, so the mobile-data tip is shown at most once per process, not once per screen
     * instance.
     */
    private static boolean isShowNetTip = false;
    /**
     * Static timestamp of the last onPause of any instance; 0 means no pause has happened yet in
     * this process, and no timing log is sent.
     */
    private static long leaveCameraPageLastTime = 0;
    protected ICameraPanelPresenter mPresenter;
    private View actionBarFl;
    private LinearLayout guideLl;
    private ThingCameraView mVideoView;
    private NewUIPTZControlView mFullPtzView;
    private RippleGroupView mRipSpeaking;
    private TextView mTvWifiSignal;
    private CallingLayout callingLayout;
    private TextView mTBTitleView;
    private LoadingImageView mLoadingImageView;
    private FlickerImageView mIvCameraPhoto;
    private PhotoLayout mCameraPhotoLayout;
    private TabViewLayout mTabViewLayout;
    private CameraFullToolBar mFullToolBar;
    private MobileNetworkTipLayout mobileNetworkTipLayout;
    private MobileNetworkTipLayout lowElectricTipLayout;
    private ChronometerLayout mTimerLayout;

    private View muteView;
    private View snapView;
    private View speakView;
    private View recordView;
    private View fullView;
    private ImageView fullScreenSpeakView;
    private ImageView mCameraIvOverlay;

    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    private ConstraintLayout cameraVideoOperaCL;
    private LoadingItemView mIvCameraClarity;

    private LinearLayout cameraBottomLl;
    /**
     * True only between a long press on a speak button and the matching finger-up, so the up
     * handler stops one-way talk only if the long press actually started it; the menu also ignores
     * taps while it is set.
     */
    private boolean isSpeakLongClick = false;

    private CameraCloudPlatformFragment cameraCloudPlatformFragment;
    private FragmentTransaction fragmentTransaction;

    /**
     * Guards destroyPanel so its cleanup runs once even though both onPause (when finishing) and
     * onDestroy call it.
     */
    private boolean isDestroyed = false;

    private ScaleButtonView mScaleButton;

    private TextView mCameraVideoOsd;

    private ScaleButtonView mScaleButtonFull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate and before the layout is inflated, and the
        // same id is later passed to the photo, settings and OTA screens.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_panel);
        initPresenter();
        // When the presenter reports the camera is not ready, no view is looked up and the screen
        // finishes at once.
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
        } else {
            finish();
        }
        AudioUtils.getModel(this);
        L.i(TAG, "onCreate leaveCameraPageLastTime：");
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        actionBarFl = findViewById(R.id.action_bar_layout);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        mTBTitleView = findViewById(R.id.tb_title_view);
        // The title is read from the presenter, so initPresenter must run before this;
        // onDeviceUpdate refreshes the same text later.
        mTBTitleView.setText(mPresenter.getDeviceName());
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null);
        getToolBar().setTitle("");
        setSupportActionBar(getToolBar());
    }

    private void initView() {
        guideLl = findViewById(R.id.guide_ll);
        mFullPtzView = findViewById(R.id.camera_full_ptz);
        mRipSpeaking = findViewById(R.id.camera_rgv_single_speaking);
        mIvCameraPhoto = findViewById(R.id.camera_iv_photo);
        mTvWifiSignal = findViewById(R.id.camera_tv_wifi);
        mFullToolBar = findViewById(R.id.camera_full_screen_too_bar);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        lowElectricTipLayout = findViewById(R.id.camera_low_electric_layout);
        // Registering with RXClickUtils sends the click to rxOnClick; the same call is used for
        // every tappable control in this class.
        RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
        initCameraFulltoolBar();
        mLoadingImageView = findViewById(R.id.camera_loading_img);
        mTimerLayout = findViewById(R.id.camera_record_ly);
        cameraVideoOperaCL = findViewById(R.id.camera_video_opera_cl);
        mIvCameraClarity = findViewById(R.id.iv_camera_clarity);
        RXClickUtils.clickView(mIvCameraClarity, this);
        mCameraIvOverlay = findViewById(R.id.camera_iv_overlay);
        // The float-window button stays hidden unless the service exists and supports float
        // windows, so its click is only wired when it can work.
        if (null != getCameraFloatWindowService() && getCameraFloatWindowService().isSupportFloatWindow()) {
            mCameraIvOverlay.setVisibility(View.VISIBLE);
            RXClickUtils.clickView(mCameraIvOverlay, this);
        }

        mVideoView = findViewById(R.id.camera_video_view);
        // The callback must be set before createVideoView so that onCreated can bind the new
        // render view to the presenter.
        mVideoView.setViewCallback(this.callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        // Swipes on the video itself steer the camera only on PTZ devices: each direction starts
        // continuous movement and onCancel stops it.
        if (mPresenter.isSupportPTZ()) {
            mVideoView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    mPresenter.setPointDirection(PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    mPresenter.setPointDirection(PTZDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    mPresenter.setPointDirection(PTZDirection.UP);
                }

                @Override
                public void onDown() {
                    mPresenter.setPointDirection(PTZDirection.DOWN);
                }

                @Override
                public void onCancel() {
                    mPresenter.stopPTZ();
                }
            });
        }

        mScaleButton = findViewById(R.id.camera_view_scale_button);
        mScaleButtonFull = findViewById(R.id.camera_view_scale_button_full);

        // One callback serves both the portrait and the full-screen zoom buttons, so either button
        // sets the same render scale.
        ScaleButtonView.ClickCallback uiCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float progress) {
                mVideoView.setExactScaleFactor(progress);
            }
        };

        this.mScaleButton.setClickCallback(uiCallback);
        this.mScaleButtonFull.setClickCallback(uiCallback);

        if (mPresenter.isSupportScaleButton()) {
            mScaleButton.setVisibility(View.VISIBLE);
        }

        // Pinch zoom on the video feeds its current factor back to both buttons, keeping their
        // labels in step with gesture zoom as well as button zoom.
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float minXValue, float xOfCurrentAxis) {
                updateScaleButtonText(xOfCurrentAxis);
            }
        });

        mCameraVideoOsd = findViewById(R.id.tv_camera_video_osd);
        callingLayout = findViewById(R.id.camera_ll_speaking);
        mTabViewLayout = findViewById(R.id.camera_tab_layout);
        mCameraFullScreenOperateLayout = findViewById(R.id.camera_full_screen_ol);
        // Full-screen controls need the talk button centred and their click handlers bound before
        // any talk-mode change rewires that button.
        mCameraFullScreenOperateLayout.makeTalkToCenter();
        initCameraFullOperate();
        initTabView();
        cameraBottomLl = findViewById(R.id.camera_bottom);
        // The first layout is always portrait; onConfigurationChanged switches it later.
        requestVideoLayout(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is created only once per instance; if a reference already exists it goes
        // through the other branch instead of being created again.
        if (null == cameraCloudPlatformFragment) {
            cameraCloudPlatformFragment = CameraCloudPlatformFragment.getInstance(mDevId);
            // add the cloud platform fragment into the "more" tab container
            fragmentTransaction.add(R.id.camera_tab_more_layout, cameraCloudPlatformFragment, null);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.show(cameraCloudPlatformFragment);
        }
    }

    /**
     * Looked up lazily through MicroServiceManager and cached once found; a null result is not
     * cached, so the lookup repeats on the next call.
     */
    private AbsCameraFloatWindowService mCameraFloatWindowService;

    private AbsCameraFloatWindowService getCameraFloatWindowService() {
        if (null == mCameraFloatWindowService) {
            mCameraFloatWindowService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
            return mCameraFloatWindowService;
        }
        return mCameraFloatWindowService;
    }

    private boolean isDeviceOnline() {
        return mPresenter.isDeviceOnline();
    }

    private void initTabView() {
        // The tab layout owns these buttons; their ids decide the branch taken in rxOnClick.
        muteView = mTabViewLayout.getChildView(R.id.camera_iv_mute);
        snapView = mTabViewLayout.getChildView(R.id.camera_iv_snapshot);
        speakView = mTabViewLayout.getChildView(R.id.camera_iv_speaker);
        recordView = mTabViewLayout.getChildView(R.id.camera_iv_record);
        fullView = mTabViewLayout.getChildView(R.id.camera_iv_fullscreen);
        RXClickUtils.clickView(muteView, this);
        RXClickUtils.clickView(snapView, this);
        RXClickUtils.clickView(speakView, this);
        RXClickUtils.clickView(recordView, this);
        RXClickUtils.clickView(fullView, this);
    }

    private void initCameraFullOperate() {
        // Full-screen snapshot and record share the portrait handlers in rxOnClick; the talk
        // button is kept in a field because onTalkStatusChanged swaps its icon and listeners.
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        fullScreenSpeakView = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        RXClickUtils.clickView(fullScreenSpeakView, this);
    }

    private void initCameraFulltoolBar() {
        RXClickUtils.clickView(mFullToolBar.getChildView(R.id.camera_toolbar_back), this);
        RXClickUtils.clickView(mFullToolBar.getChildView(R.id.camera_full_mute), this);
        RXClickUtils.clickView(mFullToolBar.getChildView(R.id.camera_full_clarity), this);
    }

    private boolean isShowLowElectricTip;
    private boolean isSirenClick;

    /**
     * Master switch used on preview success (true) and on connecting, errors and offline (false).
     * Disabled buttons drop to half alpha; the PTZ overlay loses its touch listener, so it cannot
     * move the camera while there is no stream.
     */
    private void allControllerBtnEnableState(boolean enala) {
        muteView.setEnabled(enala);
        snapView.setEnabled(enala);
        speakView.setEnabled(enala);
        recordView.setEnabled(enala);
        fullView.setEnabled(enala);
        mCameraIvOverlay.setEnabled(enala);
        muteView.setAlpha(enala ? 1.0f : 0.5f);
        snapView.setAlpha(enala ? 1.0f : 0.5f);
        speakView.setAlpha(enala ? 1.0f : 0.5f);
        recordView.setAlpha(enala ? 1.0f : 0.5f);
        fullView.setAlpha(enala ? 1.0f : 0.5f);
        mCameraIvOverlay.setAlpha(enala ? 1.0f : 0.5f);

        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(enala);
        mFullToolBar.otherControllerEnableState(enala);
        mFullPtzView.setOnPTZTouchLisenter(enala ? ptzTouchListener : null);

        // Losing the stream also ends any visible talk, ripple or record timer, since those states
        // can't continue.
        if (!enala) {
            callingLayout.setVisibility(View.GONE);
            mRipSpeaking.dismissMonidicator();
            mRipSpeaking.setVisibility(View.GONE);
            mTimerLayout.stopRecordRefresh();
        }
        // The siren item exists only after onPrepareOptionsMenu. Its icon alpha is 255 when
        // enabled and 255 / 5 * 2 = 102 when disabled (integer maths: 51 × 2). isSirenClick
        // mirrors the state, so taps are ignored while disabled.
        if (null != stateItem) {
            isSirenClick = enala;
            stateItem.setEnabled(enala);
            stateItem.getIcon().setAlpha(enala ? 255 : (255 / 5 * 2));
            // On re-enable the siren animation is resynced with the presenter's current siren
            // state.
            if (enala) {
                updateAlertSirenState(mPresenter.isOpenAlertSiren());
            }
        }
    }


    @Override
    public void doRetry() {
        // The retry and wake-up buttons both end here: a sleeping device is woken, and any other
        // device gets an online check.
        if (mPresenter.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            mPresenter.checkDeviceOnline();
        }
    }

    /**
     * Toggles sleep mode. Devices for which isNotShare is false only get a permission toast.
     * Waking shows the loading state first. Going to sleep mutes, then stops talk, preview and
     * recording before disconnecting, so none of them run against a closed connection.
     */
    public void deviceSleepClick() {
        if (!mPresenter.isNotShare()) {
            showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
            return;
        }
        if (mPresenter.isDeviceSleep()) {
            showVideoLoading(1, R.string.ipc_status_awake);
            mPresenter.enableDeviceSleep(false);
        } else {
            mPresenter.setPauseMute();
            if (mPresenter.isTalking()) {
                mPresenter.stopTalk();
            }
            if (mPresenter.isPlaying()) {
                mPresenter.stopPlay();
            }
            if (mPresenter.isRecording()) {
                mPresenter.stopVideoRecord();
            }
            mPresenter.disconnect();
            mPresenter.enableDeviceSleep(true);
        }
    }

    /**
     * Slides the full-screen PTZ pad in from or out to the left; the visibility change is applied
     * when the animation ends.
     */
    private void screenFullPtzShow(boolean isShow) {
        if (isShow) {
            playAni(mFullPtzView, R.anim.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(mFullPtzView, R.anim.camera_push_left_out, View.GONE);
        }

    }

    private void screenFullScaleButtonShow(boolean isShow) {
        if (isShow) {
            playAni(mScaleButtonFull, R.anim.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(mScaleButtonFull, R.anim.camera_push_left_out, View.GONE);
        }

    }

    /**
     * The top toolbar and the bottom operate layout always move together, in opposite directions.
     */
    private void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(mFullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
        } else {
            playAni(mFullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
        }
    }

    /**
     * Shared by all overlay animations; while it is true, playAni starts nothing.
     */
    private boolean isAnimation = false;

    /**
     * Visibility is set only in onAnimationEnd, so a view keeps its old visibility while it
     * animates. A call made while another animation is running is skipped completely, with no
     * animation and no visibility change.
     */
    private void playAni(View view, int ani, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, ani);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CameraPanelActivity.this.isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                CameraPanelActivity.this.isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isAnimation && null != view) {
            view.startAnimation(animation);
        }
    }

    @Override
    public boolean isPlayInFloatWindow(String devId) {
        if (null != getCameraFloatWindowService()) {
            return getCameraFloatWindowService().isPlayInFloatWindow(devId);
        }
        return false;
    }

    /**
     * The same params object is shared by the video, the loading view and the photo overlay, so
     * all three always cover the same area; the bottom panel is shown only in portrait.
     */
    private void requestVideoLayout(boolean isPortrait) {
        if (mVideoView == null) return;
        RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(isPortrait);

        mVideoView.setLayoutParams(layoutParams);
        mLoadingImageView.setLayoutParams(layoutParams);
        mIvCameraPhoto.setLayoutParams(layoutParams);
        if (isPortrait) {
            cameraBottomLl.setVisibility(View.VISIBLE);
        } else {
            cameraBottomLl.setVisibility(View.GONE);
        }

        mVideoView.requestLayout();
    }

    /**
     * Values of 0 or below are ignored, so the buttons and the video keep their previous limit.
     */
    private void setMaxScaleFactor(float maxScaleFactor) {
        if (maxScaleFactor > 0) {
            this.mScaleButton.setMaxScaleFactor(maxScaleFactor);
            this.mScaleButtonFull.setMaxScaleFactor(maxScaleFactor);
            this.mVideoView.setMaxScaleFactor(maxScaleFactor);
        }
    }

    /**
     * Only updates the button labels; it doesn't change the render scale, which has already
     * changed when this runs from the zoom listener.
     */
    private void updateScaleButtonText(float scaleFactor) {
        mScaleButton.updateCurrentScaleFactor(scaleFactor);
        mScaleButtonFull.updateCurrentScaleFactor(scaleFactor);
    }

    /**
     * Applied while one-way talk is active: mute, snapshot, record and clarity are disabled, but
     * the speak and full-screen buttons stay active so the talk can go on.
     */
    private void speakControlBtnEnable(boolean enabled) {
        muteView.setEnabled(enabled);
        snapView.setEnabled(enabled);
        recordView.setEnabled(enabled);
        mIvCameraClarity.setEnabled(enabled);
        muteView.setAlpha(enabled ? 1.0f : 0.5f);
        snapView.setAlpha(enabled ? 1.0f : 0.5f);
        recordView.setAlpha(enabled ? 1.0f : 0.5f);
        mIvCameraClarity.setAlpha(enabled ? 1.0f : 0.5f);
        mCameraFullScreenOperateLayout.otherControllerEnableBySpeakState(enabled);
        mFullToolBar.otherControllerEnableState(enabled);
    }

    /**
     * Applied while recording: everything except the record button is disabled, including clarity
     * and full screen, so the stream settings can't change mid-recording.
     */
    private void otherControllerBtnEnableByRecordState(boolean enala) {
        muteView.setEnabled(enala);
        snapView.setEnabled(enala);
        speakView.setEnabled(enala);
        fullView.setEnabled(enala);
        mIvCameraClarity.setEnabled(enala);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enala);
        mFullToolBar.otherControllerEnableState(enala);
        muteView.setAlpha(enala ? 1.0f : 0.5f);
        snapView.setAlpha(enala ? 1.0f : 0.5f);
        speakView.setAlpha(enala ? 1.0f : 0.5f);
        fullView.setAlpha(enala ? 1.0f : 0.5f);
        mIvCameraClarity.setAlpha(enala ? 1.0f : 0.5f);
    }

    /**
     * The siren icon animates while the siren is on; the null check covers calls made before the
     * menu is prepared.
     */
    private void startSignalPlay() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void stopSignalPlay() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            // Going back to frame 0 leaves the icon in its resting frame rather than wherever the
            // animation stopped.
            animationDrawable.selectDrawable(0);
        }
    }

    /**
     * Runs callback at once when not recording. While recording it asks first: confirm stops the
     * recording and then runs callback, and cancel does nothing, so leaving the screen never
     * abandons a running recording.
     */
    private void checkRecordingAction(final RecordDialogConfirmCallback callback) {
        if (mPresenter.isRecording()) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.point_out), getString(R.string.pps_video_shift_tip), getString(R.string.Confirm), getString(R.string.cancel), false, true, new DialogBuilder.DialogClick() {
                @Override
                public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                    switch (click) {
                        case TYPE_CONFIRM:
                            mPresenter.stopVideoRecord();
                            if (null != callback) {
                                callback.onConfirm();
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            }).show();
        } else {
            if (null != callback) {
                callback.onConfirm();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through the recording check; super.onBackPressed runs only once it
        // is confirmed or when nothing is recording.
        checkRecordingAction(new RecordDialogConfirmCallback() {
            @Override
            public void onConfirm() {
                CameraPanelActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void initSystemBarColor() {
        // Only when the base class reports that it manages the window's full-screen flag.
        if (operateWindowFullScreenFlag()) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The incoming flag is inverted before use, so portrait == true is handled as landscape here,
     * unlike onConfigurationChanged.
     */
    @Override
    public void fakeConfigurationChanged(boolean portrait) {
        mPresenter.setPortrait(!portrait);
        screenViewConfigurationChanged(!portrait);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // The presenter's orientation flag is updated before the views, because fullScreen and
        // portraitScreen, and later callbacks, read it back from the presenter.
        mPresenter.setPortrait(isPortrait);
        screenViewConfigurationChanged(isPortrait);
    }


    /**
     * Swaps the control sets for the new orientation, then hides any shown snapshot preview and
     * resizes the OSD label: 10sp text with a 10dp left margin in portrait, 14sp with a 64dp left
     * margin in landscape, and a 10dp top margin in both.
     */
    public void screenViewConfigurationChanged(boolean isPortrait) {
        if (isPortrait) {
            portraitScreen();
        } else {
            fullScreen();
        }
        if (null != mCameraPhotoLayout && null != mIvCameraPhoto) {
            mCameraPhotoLayout.setVisibility(View.GONE);
            mIvCameraPhoto.setVisibility(View.GONE);
        }

        if (mCameraVideoOsd != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            lp.topMargin = DensityUtil.dip2px(10.0f);

            if (isPortrait) {
                mCameraVideoOsd.setTextSize(10.0f);
                lp.leftMargin = DensityUtil.dip2px(10.0f);
            } else {
                mCameraVideoOsd.setTextSize(14.0f);
                lp.leftMargin = DensityUtil.dip2px(64.0f);
            }

            mCameraVideoOsd.setLayoutParams(lp);
        }
    }


    /**
     * Shows the error text with its action label, disables all controls and hides the OSD; the
     * label's button is wired to doRetry in showErrorState.
     */
    private void errorCameraLiveUI(int titleRes, int handleRes) {
        showErrorState(getString(titleRes), getString(handleRes));
        allControllerBtnEnableState(false);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    private void errorMonitorUI(int titleRes, int handleRes) {
        showErrorState(getString(titleRes), getString(handleRes));
        allControllerBtnEnableState(false);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the content draw under the system bars and sets the full-screen window flag when the
     * base class allows it. If any needed view is missing it returns after that, leaving the
     * layout alone.
     */
    private void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        if (operateWindowFullScreenFlag()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (null == actionBarFl || null == mFullPtzView || null == mTvWifiSignal || null == callingLayout || null == cameraVideoOperaCL || null == mIvCameraClarity) {
            return;
        }

        actionBarFl.setVisibility(View.GONE);
        requestVideoLayout(false);
        if (mPresenter.isSupportPTZ()) {
            mFullPtzView.setVisibility(View.VISIBLE);
            mFullPtzView.setOnPTZTouchLisenter(ptzTouchListener);
        } else {
            mFullPtzView.setVisibility(View.GONE);
        }
        // A running two-way call keeps its calling indicator visible through the rotation.
        if (mPresenter.isDoubleTalking()) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        } else {
            callingLayout.stopCalling();
            callingLayout.setVisibility(View.GONE);
        }
        cameraVideoOperaCL.setVisibility(View.GONE);
        mIvCameraClarity.setVisibility(View.GONE);
        mTvWifiSignal.setVisibility(View.GONE);
        mScaleButton.setVisibility(View.GONE);
        // The toolbar starts hidden, so the first toggle shows it. Visibility only changes when
        // the animation ends, so the PTZ and scale checks below still see the old state and toggle
        // in step with the toolbar.
        screenToolBarShow(!isScreenOperatorVisible());
        if (mPresenter.isSupportPTZ()) {
            screenFullPtzShow(!isScreenOperatorVisible());
        }
        if (mPresenter.isSupportScaleButton()) {
            screenFullScaleButtonShow(!isScreenOperatorVisible());
        }
    }

    /**
     * Reverses fullScreen: it clears the window flag, shows the action bar and inline controls,
     * hides the full-screen overlays and detaches the PTZ touch listener so the hidden pad can't
     * move the camera.
     */
    public void portraitScreen() {
        if (operateWindowFullScreenFlag()) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (null == actionBarFl || null == mFullToolBar || null == mCameraFullScreenOperateLayout || null == cameraVideoOperaCL || null == mIvCameraClarity || null == mTvWifiSignal) {
            return;
        }
        actionBarFl.setVisibility(View.VISIBLE);
        mFullToolBar.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.setVisibility(View.GONE);
        mScaleButtonFull.setVisibility(View.GONE);
        if (mPresenter.isSupportPTZ() && null != mFullPtzView) {
            mFullPtzView.setVisibility(View.GONE);
            mFullPtzView.setOnPTZTouchLisenter(null);
        }
        cameraVideoOperaCL.setVisibility(View.VISIBLE);
        mIvCameraClarity.setVisibility(View.VISIBLE);
        mTvWifiSignal.setVisibility(View.VISIBLE);
        if (mPresenter.isDoubleTalking() && null != callingLayout) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        }
        if (mPresenter.isSupportScaleButton()) {
            mScaleButton.setVisibility(View.VISIBLE);
        }
        requestVideoLayout(true);
    }

    private void initPresenter() {
        // Created before any view exists; onCreate calls checkCameraInit on it straight away, and
        // mDevId comes from the base activity.
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
    }

    @Override
    public String getPageName() {
        return "CameraPanelActivity";
    }

    @Override
    public void onPreviewCallback(boolean isSuc) {
        if (isSuc) {
            showState(2, null, false);
            allControllerBtnEnableState(true);
            initGuideView();
            if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
                mobileNetworkTipLayout.setText(getString(R.string.ipc_play_mobileplay_tips));
                mobileNetworkTipLayout.show();
                isShowNetTip = true;
            }
            int electric = mPresenter.getElectricValue();
            if (electric > 0 && electric <= 20) {
                showWirelessElectricity();
            }

            // In debug builds a label shows whether the current video is being decoded in software
            // or hardware.
            if (IPCBaseUtil.isDebug()) {
                findViewById(R.id.camera_decode_tv).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.camera_decode_tv)).setText(ThingCameraEngine.getInstance().getCurVideoSoftDecodeStatus() ? "Soft Decode" : "Hard Decode");
            }
        } else {
            errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    @Override
    public void onWifiSignalUpdate(String signal) {
        if (TextUtils.isEmpty(signal)) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else {
            if (mPresenter.isPortrait()) {
                String strSignal = "";
                try {
                    int curSignal = Integer.parseInt(signal);
                    if (curSignal >= 99) {
                        strSignal = "";
                    } else if (curSignal > 0) {
                        strSignal = curSignal + "%";
                    } else {
                        strSignal = curSignal + "dBm";
                    }
                } catch (NumberFormatException e) {
                    strSignal = signal + "%";
                }
                if (TextUtils.isEmpty(strSignal)) {
                    mTvWifiSignal.setVisibility(View.GONE);
                } else {
                    mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + strSignal);
                    mTvWifiSignal.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setClarityCallback(boolean isSuc, int clarity) {
        hideLoading();
        if (isSuc) {
            onClarityChanged(clarity);
        } else {
            if (mPresenter.isPortrait()) {
                mIvCameraClarity.showImageView();
            }
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void showVideoOsd(String videoOsd) {
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            mCameraVideoOsd.setText(videoOsd);
        }
    }

    /**
     * The OSD label is hidden whenever the loading state covers the video; showVideoOsd brings it
     * back.
     */
    private void showVideoLoading(int stateType, int msgRes) {
        showState(stateType, getString(msgRes), true);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Shown at most once per screen instance, since the flag is an instance field and is never
     * reset.
     */
    private void showWirelessElectricity() {
        if (null != lowElectricTipLayout && !isShowLowElectricTip) {
            lowElectricTipLayout.setText(getString(R.string.ipc_preview_low_battery_hint));
            lowElectricTipLayout.show();
            isShowLowElectricTip = true;
        }
    }

    @Override
    public void snapshotCallBack(boolean isSuc, String path) {
        if (isSuc) {
            showPhoto(path, getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void snapshotPointCallback(boolean isSuc, String path) {
        if (isSuc) {
            mIvCameraPhoto.loadImage(path);
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            mIvCameraPhoto.setFlickerAnimation(0f, 0f, (int) (screenWidth * 0.125), screenHeight - (screenWidth * 9 / 16 + DensityUtil.dip2px(88.0f)) / 2 - DensityUtil.dip2px(60.0f), 700, false);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void videoRecordCallBack(boolean success, String localPaht) {
        stopRecordRefresh();
        otherControllerBtnEnableByRecordState(true);
        if (success) {
            if (!mPresenter.isPortrait()) {
                mHandler.removeCallbacks(mDismissPhotoRunnable);
                int[] location = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_record_btn));
                mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, location[0], location[1], 1000, true);
            }
            showPhoto(localPaht, getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    @Override
    public void onConnecting() {
        showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        allControllerBtnEnableState(false);
    }

    /**
     * Bypasses showState, which calls this method itself when the presenter is reconnecting.
     */
    public void showConnecting() {
        mLoadingImageView.setState(1, getString(R.string.ipc_errmsg_stream_connect));
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreviewing() {
        onClarityChanged(mPresenter.getCurrentVideoClarity());
        showVideoLoading(1, R.string.ipc_status_stream);
        allControllerBtnEnableState(false);
        if (mPresenter.isSupportScaleButton()) {
            setMaxScaleFactor(mPresenter.getMaxScaleFactor());
        }
    }

    @Override
    public void onConnectFail() {
        errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail,
                R.string.ipc_panel_monitor_retry);
    }

    @Override
    public void onDeviceSleep() {
        errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip,
                R.string.ipc_panel_open_camera);
    }

    @Override
    public void onDeviceOffline() {
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
        allControllerBtnEnableState(false);
        if (null != mCameraVideoOsd) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordBegin() {
        mTimerLayout.startRecordRefresh(this);
        mCameraFullScreenOperateLayout.recordState(true);
        mTabViewLayout.setImage(R.id.camera_iv_record,
                R.drawable.camera_recording, "thing_ipc_record_on");
        otherControllerBtnEnableByRecordState(false);
    }

    @Override
    public void onRecordFail(int codeId) {
        if (codeId == 0) {
            stopRecordRefresh();
            showToast(R.string.fail, 1);
            otherControllerBtnEnableByRecordState(true);
        } else if (codeId == 1) {
            showToast(R.string.ipc_para_change_rec_break, 1);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onTalkStatusChanged(boolean talkStop, int talkMode) {
        // Mode 2 is tap-to-toggle: the speak buttons use the normal click path in rxOnClick. Any
        // other mode is push-to-talk: long press starts talk and finger-up or cancel stops it.
        if (2 == talkMode) {
            mTabViewLayout.setLongClickLisener(null, null);
            RXClickUtils.clickView(mTabViewLayout.getChildView(R.id.camera_iv_speaker), this);
            fullScreenSpeakView.setOnLongClickListener(null);
            RXClickUtils.clickView(fullScreenSpeakView, this);
            // In mode 2 a true talkStop shows the calling indicator and the speaking icons, and
            // false hides them and shows the idle icons.
            if (talkStop) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
                mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speaking, "");
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speaking);
            } else {
                callingLayout.setVisibility(View.GONE);
                callingLayout.stopCalling();
                mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak, "");
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speak);
            }
        } else {
            //使用单向对讲
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
            // Removes the click handler so that in push-to-talk mode only the long-press and touch
            // listeners below react.
            RXClickUtils.clickView(mTabViewLayout.getChildView(R.id.camera_iv_speaker), null);
            mTabViewLayout.setLongClickLisener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    isSpeakLongClick = true;
                    return true;
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_talk);
            // Replaces the click handler set in initCameraFullOperate, so a short tap on the
            // full-screen talk button no longer starts talk in this mode.
            fullScreenSpeakView.setOnClickListener(null);
            fullScreenSpeakView.setOnLongClickListener(new View.OnLongClickListener() {// 长按事件监听
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    isSpeakLongClick = true;
                    return true;
                }
            });
            fullScreenSpeakView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;

                    }
                    return false;
                }
            });
        }
        // Both talk modes end by updating the full-screen layout's talk state.
        mCameraFullScreenOperateLayout.talkState(talkStop);
    }

    @Override
    public void onMuteChanged(int mute) {
        ImageView mute_btn_full = (ImageView) mFullToolBar.getChildView(R.id.camera_full_mute);
        if (mute == 0) {
            mTabViewLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_unmute, "thing_ipc_speaker_on");
            mute_btn_full.setImageResource(R.drawable.camera_unmute);
        } else {
            mute_btn_full.setImageResource(R.drawable.camera_mute);
            mTabViewLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "thing_ipc_speaker_off");
        }
        if (isScreenOperatorVisible()) {
            mFullToolBar.showMuteLoading(false);
        } else {
            mTabViewLayout.showMuteLoading(false);
        }
    }

    @Override
    public void onClarityChanged(int clarity) {
        ImageView clarityView = (ImageView) mFullToolBar.getChildView(R.id.camera_full_clarity);
        if (clarity == 2) {
            mIvCameraClarity.setImageResource(R.drawable.camera_sd);
            clarityView.setImageResource(R.drawable.camera_sd);
            mIvCameraClarity.setContentDescription("thing_ipc_sd");
        } else {
            mIvCameraClarity.setImageResource(R.drawable.camera_hd);
            mIvCameraClarity.setContentDescription("thing_ipc_hd");
            clarityView.setImageResource(R.drawable.camera_hd);
        }
        mIvCameraClarity.showImageView();
    }

    @Override
    public void onDeviceUpdate() {
        mTBTitleView.setText(mPresenter.getDeviceName());
    }

    @Override
    public void onCallModeChanged(int callMode) {
        if (1 == callMode) {
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
        } else if (2 == callMode) {
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak, "");
        } else {
            //默认单向
            mTabViewLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
        }
    }

    @Override
    public void setMuteFail() {
        onMuteChanged(mPresenter.isMuting() ? 1 : 0);
        showToast(R.string.fail, 1);
    }

    @Override
    public void startTalkFail() {
        showToast(R.string.fail, 1);
    }


    @Override
    public void stopRecordRefresh() {
        mTimerLayout.stopRecordRefresh();
        mCameraFullScreenOperateLayout.recordState(false);
        mTabViewLayout.setImage(R.id.camera_iv_record,
                R.drawable.camera_record_video, "thing_ipc_record_off");
    }

    public void isRecording(RecordDialogConfirmCallback callback) {
        checkRecordingAction(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code passed when opening the multi-view screen from the menu; on
        // return the presenter's pause-mute runs and the icons show muted.
        if (requestCode == 10000) {
            mPresenter.onPauseMute();
            onMuteChanged(1);
        }

        L.i(TAG, "onActivityResult leaveCameraPageLastTime：");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 shows the pps_not_storage toast and code 11 the pps_not_recording toast when the
        // first permission is denied or the result is empty; other codes are ignored.
        if (requestCode == 10) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CameraToastUtil.shortToast(this, getString(R.string.pps_not_storage));
            }
        } else if (requestCode == 11) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CameraToastUtil.shortToast(this, getString(R.string.pps_not_recording));
            }
        }
    }

    @Override
    public void updateAlertSirenState(boolean isopen) {
        if (null != stateItem) {
            if (isopen) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_qrcode) {
            if (isSpeakLongClick) {
                return true;
            }

            MenuPopUtil util = new MenuPopUtil();

            boolean showMultiView = mPresenter.getSdkProvider() != 3 && mPresenter.isNotShare();

            util.showPopWindow(this, mToolBar, mPresenter.isSupportSleep(), showMultiView, new MenuPopUtil.MenuItemCallback() {
                @Override
                public void messageCall() {
                    checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlRouterUtils.gotoCameraMessageCenter(CameraPanelActivity.this, mDevId, null);
                        }
                    });

                }

                @Override
                public void multiviewCall() {
                    checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // keepConnect(true) is passed for multi-view and playback, and
                            // keepConnect(false) before opening settings.
                            mPresenter.keepConnect(true);
                            UrlRouterUtils.gotoCameraMultiPanelActivity(CameraPanelActivity.this, mDevId, null, 10000, false, null);
                        }
                    });

                }

                @Override
                public void reviewCall() {
                    checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.keepConnect(true);
                            UrlRouterUtils.gotoCameraPlaybackActivity(CameraPanelActivity.this, mDevId);
                        }
                    });

                }

                @Override
                public void setCall() {
                    checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.keepConnect(false);
                            UrlRouterUtils.gotoCameraPanelMoreActivity(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        }
                    });
                }

                @Override
                public void photoCall() {
                    checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlRouterUtils.gotoLocalVideoPhoto(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        }
                    });
                }

                @Override
                public void privacyCall() {
                    checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // An offline device can't be put to sleep or woken, so only a tip is
                            // shown.
                            if (isDeviceOnline()) {
                                deviceSleepClick();
                            } else {
                                CameraToastUtil.showTipToast(AppUtils.getContext(), R.string.equipment_offline, R.drawable.camera_alert_tip);
                            }
                        }
                    });
                }
            });
            return true;
        } else if (item.getItemId() == R.id.action_state) {
            // isSirenClick follows allControllerBtnEnableState, so the siren can't be toggled
            // while there is no stream.
            if (!isSirenClick) {
                return true;
            }
            // Turning the siren off is immediate; turning it on needs a confirmation, and
            // cancelling sends nothing.
            if (mPresenter.isOpenAlertSiren()) {
                mPresenter.requestAlertSiren(false);
            } else {
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_alert_siren_dialog), "", getString(R.string.thing_confirm), getString(R.string.thing_cancel), false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                mPresenter.requestAlertSiren(true);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
            }

            return true;
        }
        // Every other item, including the home arrow, goes through the same recording check as the
        // back button.
        onBackPressed();
        return true;
    }

    /**
     * 创建Toolbar菜单项
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_panel_menu_toolbar, menu);
        return true;
    }

    private AnimationDrawable animationDrawable;
    private MenuItem stateItem;

    /**
     * A new animated icon is loaded each time the menu is prepared and stored in the fields that
     * startSignalPlay and stopSignalPlay read. The siren item is shown only for devices that
     * support it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        stateItem = menu.findItem(R.id.action_state);
        animationDrawable = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.camera_station_signal_animation);
        stateItem.setIcon(animationDrawable);
        if (null != mPresenter) {
            stateItem.setVisible(mPresenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any float window is closed when the full panel becomes visible.
        if (null != getCameraFloatWindowService()) {
            getCameraFloatWindowService().closeFloatWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The render view is bound again on every resume, not only in the onCreated callback,
        // before the video view and presenter resume.
        mPresenter.bindMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
        HashMap<String, Object> map = new HashMap<>();
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
        map.put("devId", mDevId);
        // The product id is added only for virtual devices.
        if (deviceBean != null && deviceBean.getProductId() != null && deviceBean.isVirtual()) {
            map.put("productId", deviceBean.getProductBean().getId());
        }
        // report the time spent away from the panel, in seconds
        if (leaveCameraPageLastTime > 0) {
            map.put("cost_time", (System.currentTimeMillis() - leaveCameraPageLastTime) / 1000);
            ThingOSDevice.getDeviceOperator().reportLog("thing_9r2e5u7vz5ncaxi0ywbubgnporb518k", map);
            Log.i(TAG, "onResume leaveCameraPageLastTime：" + map.toString());
        }
        L.i(TAG, "onResume leaveCameraPageLastTime：");
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.onPause();
        mPresenter.onPause();
        // Updated on every pause, so the next resume of any instance measures from here.
        leaveCameraPageLastTime = System.currentTimeMillis();
        // When finishing, cleanup starts here instead of waiting for onDestroy.
        if (isFinishing()) {
            destroyPanel();
        }
    }

    @Override
    public void onDestroy() {
        // Without a finishing onPause the first call cleans up the panel; the second then
        // destroys the presenter.
        if (!isDestroyed) {
            destroyPanel();
        }
        destroyPanel();
        super.onDestroy();
    }

    /**
     * The first call removes pending handler work, such as the delayed photo dismissal, and
     * releases the fragment reference. A later call finds isDestroyed set and forwards to the
     * presenter's onDestroy, so with onPause then onDestroy each step runs once.
     */
    private void destroyPanel() {
        if (isDestroyed) {
            if (null != mPresenter) {
                mPresenter.onDestroy();
                return;
            }
            return;
        } else {
            mHandler.removeCallbacksAndMessages(null);
            isDestroyed = true;
        }
        if (null != fragmentTransaction && null != cameraCloudPlatformFragment) {
            fragmentTransaction.remove(cameraCloudPlatformFragment);
            cameraCloudPlatformFragment = null;
        }


    }

    /**
     * Type 0 uses the success icon, 1 the error icon and anything else the alert icon; the toast
     * is placed at the top with a 102dp offset.
     */
    private void showToast(int msgRes, int type) {
        CameraToastUtil.showTipToast(this, msgRes,
                type == 0 ? R.drawable.camera_success_tip : (type == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip), 0, Gravity.TOP, 0, com.calverex.smart.camera.uiview.utils.DensityUtil.dip2px(102.0f));
    }

    /**
     * Portrait shows the inline photo layout with the message. Landscape shows a thumbnail that
     * hides after 3000 ms, and tapping it opens the local photos screen through rxOnClick.
     */
    private void showPhoto(String localPath, String message) {
        if (mPresenter.isPortrait()) {
            mCameraPhotoLayout.loadImage(localPath, message);
        } else {
            mIvCameraPhoto.loadImage(localPath);
            mHandler.postDelayed(mDismissPhotoRunnable, 3000);
            RXClickUtils.clickView(mIvCameraPhoto, this);
        }
    }

    private void hideCameraPhoto() {
        mIvCameraPhoto.setVisibility(View.GONE);
    }

    private final Handler mHandler = new Handler();
    private final Runnable mDismissPhotoRunnable = () -> hideCameraPhoto();

    /**
     * While the presenter is reconnecting, the connecting state replaces the error, so an error is
     * not shown for a retry already under way.
     */
    private void showErrorState(String text, String tip) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        mLoadingImageView.setErrorState(text, tip);
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    /**
     * The same reconnect check applies. Clicks are wired only when isExpose is true: state 3 wires
     * the error label and state 0 the wake-up label, both to doRetry.
     */
    private void showState(int state, String tip, boolean isExpose) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        mLoadingImageView.setState(state, tip);
        if (!isExpose) return;
        if (state == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else if (state == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
        }
    }

    @Override
    public void rxOnClick(View view) {
        if (R.id.camera_iv_speaker == view.getId() || R.id.camera_talking_btn == view.getId() || R.id.camera_full_talk_btn == view.getId() || R.id.camera_full_talking_btn == view.getId()) {
            mPresenter.startSingeSpeaking();
        } else if (R.id.camera_iv_mute == view.getId()) {
            mTabViewLayout.showMuteLoading(true);
            mPresenter.switchMute();
        } else if (R.id.camera_full_mute == view.getId()) {
            mFullToolBar.showMuteLoading(true);
            mPresenter.switchMute();
        } else if (R.id.iv_camera_clarity == view.getId()) {
            if (mPresenter.isEnableClarity()) {
                mIvCameraClarity.showLoading();
                mPresenter.switchClarity();
            }
        } else if (R.id.camera_full_clarity == view.getId()) {
            showLoading();
            mPresenter.switchClarity();
        } else if (R.id.camera_iv_snapshot == view.getId() || R.id.camera_full_snapshot_btn == view.getId()) {
            startSnapshot();
        } else if (R.id.camera_iv_record == view.getId() || R.id.camera_full_record_btn == view.getId()) {
            mPresenter.startRecord();
        } else if (R.id.camera_iv_fullscreen == view.getId()) {
            switchToLandscape();
        } else if (R.id.tv_error == view.getId() || R.id.tv_wake_up == view.getId()) {
            doRetry();
        } else if (R.id.camera_toolbar_back == view.getId()) {
            // Leaving full screen is ignored while an overlay animation runs, since playAni would
            // skip the animations and leave overlays half toggled.
            if (isAnimation) {
                L.e(TAG, "click back ignore");
                return;
            }
            switchToPortrait();
        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (R.id.camera_iv_overlay == view.getId()) {
            // On success every camera screen is closed via ActivityUtils.finishCamera, so playback
            // goes on only in the float window.
            if (!TextUtils.isEmpty(mDevId) && getCameraFloatWindowService() != null) {

                getCameraFloatWindowService().openFloatWindow(CameraPanelActivity.this, mDevId, mPresenter.getVideoAspectRadio(), new AbsCameraFloatWindowService.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            ActivityUtils.finishCamera();
                        }
                    }
                });
            }
        }

    }


    /**
     * The guide shows until it is tapped once; the flag in the "CameraPanelActivity_tip"
     * preferences then keeps it hidden on later previews.
     */
    private void initGuideView() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, "CameraPanelActivity_tip");
        if (sharedPreferencesUtil.getBooleanValue("isFirst", true)) {
            guideLl.setVisibility(View.VISIBLE);
        } else {
            guideLl.setVisibility(View.GONE);
        }
        guideLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLl.setVisibility(View.GONE);
                sharedPreferencesUtil.putBooleanValue("isFirst", false);
            }
        });

    }

    /**
     * Nothing animates if the presenter's snapshot call returns false. Landscape cancels any
     * pending thumbnail dismissal and flies the flash toward the full-screen snapshot button.
     */
    private void startSnapshot() {
        if (mPresenter.snapshot()) {
            if (mPresenter.isPortrait()) {
                mIvCameraPhoto.alphaAnimation();
            } else {
                mHandler.removeCallbacks(mDismissPhotoRunnable);
                int[] location = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.camera_full_snapshot_btn));
                mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, location[0], location[1], 1000, true);
            }
        }

    }

    /**
     * The UI changes only if the presenter actually starts talk: ripple, wave, accessibility label
     * and disabled controls.
     */
    private void startSingeSpeaking() {
        if (mPresenter.startSingeSpeaking()) {
            mRipSpeaking.showMonidicator();
            mTabViewLayout.setViewDescription(R.id.camera_iv_speaker, "thing_ipc_talk_on");
            speakControlBtnEnable(false);
            mRipSpeaking.showWaveAnimation();
        }
    }

    /**
     * Undoes startSingeSpeaking in reverse and then tells the presenter to stop.
     */
    private void stopSingleSpeaking() {
        mRipSpeaking.clearWaveAnimation();
        mTabViewLayout.setViewDescription(R.id.camera_iv_speaker, "thing_ipc_talk_off");
        speakControlBtnEnable(true);
        mRipSpeaking.setVisibility(View.GONE);
        mPresenter.stopSingleSpeaking();
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        mRipSpeaking.clearWaveAnimation();
        mRipSpeaking.setVisibility(View.GONE);
    }

    public void addPointAnimation() {
        mPresenter.addSnapshotPoint();
    }

    @Override
    public void versionCheckSuccessCallback(String currentVersion, final UpgradeInfoBean ota) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.firmware_has_upgrade_title), getString(R.string.new_version_title, currentVersion) + "\n" + ota.getDesc(), getString(R.string.firmware_upgrade_now), 2 == ota.getUpgradeType() ? "" : getString(R.string.cancel), 2 != ota.getUpgradeType(), false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        UrlRouterUtils.gotoOTAPanel(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        break;
                    default:
                        break;
                }
                return true;
            }
        }).show();
    }

    /**
     * Attached to the full-screen PTZ pad only while controls are enabled in landscape; each
     * direction starts movement and lifting the finger stops it.
     */
    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {

        @Override
        public void onUp() {
            mPresenter.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onRight() {
            mPresenter.setPointDirection(PTZDirection.RIGHT);

        }

        @Override
        public void onLeft() {
            mPresenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onDown() {
            mPresenter.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onTouchEventUp() {
            mPresenter.stopPTZ();
        }
    };

    /**
     * The full-screen toolbar's visibility stands for all landscape overlays, since they are
     * toggled together.
     */
    private boolean isScreenOperatorVisible() {
        return mFullToolBar.getVisibility() == View.VISIBLE;
    }

    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {

        @Override
        public void onCreated(Object mVideoView) {
            // Binds the render view once it exists; onResume binds it again later.
            mPresenter.bindMonitor(mVideoView);
        }

        @Override
        public void videoViewClick() {
            // Taps toggle overlays only in landscape and not while recording, so the record button
            // stays visible.
            if (mPresenter.isPortrait() || mPresenter.isRecording()) {
                return;
            }
            screenToolBarShow(!isScreenOperatorVisible());

            if (mPresenter.isSupportPTZ()) {
                screenFullPtzShow(!isScreenOperatorVisible());
            }
            if (mPresenter.isSupportScaleButton()) {
                screenFullScaleButtonShow(!isScreenOperatorVisible());
            }
        }
    };


}
