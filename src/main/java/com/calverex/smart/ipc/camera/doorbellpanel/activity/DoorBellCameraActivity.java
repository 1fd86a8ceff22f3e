/*
 * Drives the doorbell camera's live preview screen: it builds the video view, the toolbar and the
 * control board, and hands user actions and lifecycle events to a DoorBellCameraPresenter. The
 * presenter calls back through the IDoorBellCameraView methods to switch between loading, error,
 * wake-failed and preview states, and between portrait and full-screen layouts. The presenter must
 * exist before any view is set up, because initView and initToolbar read the device id, SDK
 * provider and device name from it. A keep-connect flag on the presenter is set to true before
 * leaving for another page and reset to false in onResume.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.calverex.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;

/**
 * Activity reached through the "doorbell_camera_panel" route; it also optionally uses
 * AbsCameraFloatWindowService to close any floating camera window when it starts.
 */
@ThingOptionalApi(
   types = {AbsCameraFloatWindowService.class}
)
@ThingPageRoute(path = "doorbell_camera_panel")
public class DoorBellCameraActivity extends BaseCameraActivity implements IDoorBellCameraView {
    private static final int ASPECT_RATIO_DENO = 16;
    private static final int ASPECT_RATIO_ELEMENT = 9;
    private static final String TAG = "DoorBellCameraActivity";
    private CameraScreenOperateLayout mCameraScreenOperateLayout;
    private ControlBoardLayout mControlBoardLayout;
    private ImageView mIvFullScreen;
    private CameraLoadingView mLoadingView1;
    private RelativeLayout mMonitorVideoLayout;
    private DoorBellCameraPresenter mPresenter;
    private CameraControllerToolBar mRlCameraControllerToolBar;
    private RelativeLayout mRlcontroller;
    private ToolBarTitleView mTBtitleView;
    private TextView mTvWifiSignal;
    private View mVCameraScreenTopBar;
    private ThingCameraView mVideoView;
    // Counts destory() calls: false until the first call, after which the next call releases the
    // presenter.
    private boolean isDestoryed = false;
    // Retry hook given to the loading view in error states; it is cleared again whenever a state
    // offers no retry.
    private CameraLoadingView.OnRefreshListener onRefreshListener = new CameraLoadingView.OnRefreshListener() {
        @Override
        public void refresh() {
            DoorBellCameraActivity.this.mPresenter.doRetry();
        }
    };
    // Set while a playAni animation is running; playAni ignores new requests until it clears.
    private boolean isAnimation = false;
    // Created lazily on the first showPreviewUI and reused after that, so the copied params are
    // built only once.
    private RelativeLayout.LayoutParams mCameraDirectLayoutParams = null;
    // Single click handler shared by the full-screen button, the back arrow and the screen operate
    // layout, dispatched by view id.
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 0 requests landscape orientation; the resulting layout switch is left to the
            // presenter through onConfigurationChanged.
            if (R.id.iv_full_screen == v.getId()) {
                DoorBellCameraActivity.this.setRequestedOrientation(0);
            } else if (R.id.tv_quality == v.getId()) {
                // The quality loading spinner is shown only when the presenter allows a clarity
                // change, so ignored clicks leave no spinner running.
                if (DoorBellCameraActivity.this.mPresenter.isClickClarity()) {
                    DoorBellCameraActivity.this.mCameraScreenOperateLayout.qualityShowLoading();
                    DoorBellCameraActivity.this.mPresenter.monitorQualityShift();
                }
            } else if (R.id.iv_mute == v.getId()) {
                DoorBellCameraActivity.this.mCameraScreenOperateLayout.mutePreviewShowLoading();
                DoorBellCameraActivity.this.mPresenter.muteClick();
            } else if (R.id.iv_camera_back == v.getId()) {
                // 1 requests portrait, which leaves full screen.
                DoorBellCameraActivity.this.setRequestedOrientation(1);
            } else if (R.id.iv_camera_mute_preview_screen == v.getId()) {
                DoorBellCameraActivity.this.mPresenter.muteClick();
            } else if (R.id.iv_camera_speak_screen == v.getId() && PermissionUtils.requestPermission(DoorBellCameraActivity.this, "android.permission.RECORD_AUDIO", 11)) {
                DoorBellCameraActivity.this.mPresenter.talkBackClick();
            }
        }
    };
    // The video view reports its created render object here, and the presenter binds the monitor
    // to it; taps on the video go to the presenter as well.
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object item) {
            super.onCreated(item);
            DoorBellCameraActivity.this.mPresenter.generateMonitor(item);
        }

        @Override
        public void videoViewClick() {
            DoorBellCameraActivity.this.mPresenter.videoViewClick();
        }
    };

    // Releases the presenter only on the second call. onPause calls this while finishing and
    // onDestroy calls it again, so in that sequence the presenter's onDestroy runs once, from
    // onDestroy. A lone call only sets the flag.
    private void destory() {
        if (this.isDestoryed) {
            DoorBellCameraPresenter doorBellCameraPresenter = this.mPresenter;
            if (doorBellCameraPresenter != null) {
                doorBellCameraPresenter.onDestroy();
                return;
            }
            return;
        }
        this.isDestoryed = true;
    }

    // Clears fitsSystemWindows on the content root's first child so the video can draw under the
    // system bars, and hides the control board.
    private void hideToolBar() {
        ((ViewGroup) findViewById(16908290)).getChildAt(0).setFitsSystemWindows(false);
        this.mControlBoardLayout.setVisibility(View.GONE);
    }

    // Needs mPresenter already built, since the control board is bound to the presenter's device
    // id.
    private void initControllerPanel() {
        this.mControlBoardLayout = (ControlBoardLayout) findViewById(R.id.contorller_panel);
        this.mControlBoardLayout.initControlBoardPresenter(this, this, this.mPresenter.getDeviceId());
    }

    // The "doorbell_wakeup" intent extra defaults to false when the launching intent does not
    // carry it.
    private void initPresenter() {
        this.mPresenter = new DoorBellCameraPresenter(this, this.mDevId, getIntent().getBooleanExtra("doorbell_wakeup", false), this);
    }

    // Looks up and wires every view, creates the video surface from the presenter's SDK provider,
    // and then applies the portrait layout. The callback is registered before createVideoView so
    // that onCreated reaches the presenter.
    private void initView() {
        this.mMonitorVideoLayout = (RelativeLayout) findViewById(R.id.previewView);
        this.mVideoView = (ThingCameraView) findViewById(R.id.camera_video_view);
        this.mVideoView.setViewCallback(this.callback);
        this.mVideoView.createVideoView(this.mPresenter.getSdkProvider());
        this.mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        findViewById(R.id.iv_camera_back).setOnClickListener(this.mOnClickListener);
        this.mCameraScreenOperateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        this.mCameraScreenOperateLayout.setmOnClickListener(this.mOnClickListener);
        this.mRlcontroller = (RelativeLayout) findViewById(R.id.rl_controller);
        this.mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        this.mIvFullScreen.setOnClickListener(this.mOnClickListener);
        this.mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);
        this.mLoadingView1 = (CameraLoadingView) findViewById(R.id.lv_video_loading);
        this.mRlCameraControllerToolBar = (CameraControllerToolBar) findViewById(R.id.rl_camera_controller_tool_bar);
        this.mRlCameraControllerToolBar.setPlayMode(ICameraP2P.PLAYMODE.LIVE.ordinal());
        // Starts in the portrait 16:9 layout, before the control board is initialised.
        requestVideoLayout(false);
        initControllerPanel();
    }

    // Plays the given animation on a view and applies endVisibility when it ends. The listener is
    // attached before start so isAnimation is set and cleared around the run. A null view is
    // skipped.
    private void playAni(final View view, int animId, final int endVisibility) {
        Animation mTopBarAnimIn = AnimationUtils.loadAnimation(this, animId);
        mTopBarAnimIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                DoorBellCameraActivity.this.isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The operate layout stays visible while not in full screen
                if (view.getId() != R.id.camera_screen_operate_layout || DoorBellCameraActivity.this.mPresenter.isAllScreenStatus()) {
                    // For the top bar, or for the operate layout while in full screen, the
                    // requested end visibility is applied.
                    view.setVisibility(endVisibility);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                DoorBellCameraActivity.this.isAnimation = false;
            }
        });
        // A call made while another animation is marked running is dropped, so that animation's
        // visibility change is not overridden.
        if (!this.isAnimation && view != null) {
            view.startAnimation(mTopBarAnimIn);
        }
    }

    // Resizes the video container and the operate layout together, so the overlay always matches
    // the video area. true gives full screen with MATCH_PARENT in both dimensions; false gives
    // screen-width 16:9 below the action bar.
    private void requestVideoLayout(boolean isVideoScreen) {
        if (isVideoScreen) {
            ((ViewGroup) findViewById(16908290)).getChildAt(0).setFitsSystemWindows(false);
            // 1024 is WindowManager FLAG_FULLSCREEN, which hides the status bar.
            getWindow().addFlags(1024);
            RelativeLayout.LayoutParams layoutParamsFullScreen = (RelativeLayout.LayoutParams) this.mMonitorVideoLayout.getLayoutParams();
            // -1 is MATCH_PARENT, so the video fills the window.
            layoutParamsFullScreen.height = -1;
            layoutParamsFullScreen.width = -1;
            layoutParamsFullScreen.topMargin = 0;
            this.mMonitorVideoLayout.setLayoutParams(layoutParamsFullScreen);
            this.mCameraScreenOperateLayout.setLayoutParams(layoutParamsFullScreen);
            return;
        }
        // Leaves full screen so the status bar returns before the portrait size is computed.
        getWindow().clearFlags(1024);
        int width = WidgetUtils.getScreenWidth(this);
        // Integer division keeps 16:9; for example a width of 1080 gives 9720 / 16 = 607 pixels
        // tall.
        int height = (width * 9) / 16;
        RelativeLayout.LayoutParams layoutParamsCommon = (RelativeLayout.LayoutParams) this.mMonitorVideoLayout.getLayoutParams();
        layoutParamsCommon.width = width;
        layoutParamsCommon.height = height;
        layoutParamsCommon.topMargin = 0;
        // Rule 3 is RelativeLayout BELOW, which places the video under the action bar.
        layoutParamsCommon.addRule(3, R.id.action_bar_layout);
        this.mMonitorVideoLayout.setLayoutParams(layoutParamsCommon);
        this.mCameraScreenOperateLayout.setLayoutParams(layoutParamsCommon);
        this.mMonitorVideoLayout.requestLayout();
    }

    // Only restores the status bar; the rest of the portrait layout is done by portraitScreen.
    private void showToolBar() {
        getWindow().clearFlags(1024);
    }

    // Once the presenter reports a successful wireless wake-up, it is asked to open the
    // connection.
    @Override
    public void enableWirlessAwakeSucc() {
        this.mPresenter.connect();
    }

    @Override
    public void exit() {
        finish();
    }

    // Full-screen layout: the portrait-only controls, the action bar, the full-screen button and
    // the Wi-Fi text are hidden, and the full-screen top bar and operate layout are shown.
    @Override
    public void fullScreen() {
        hideToolBar();
        requestVideoLayout(true);
        this.mRlcontroller.setVisibility(View.GONE);
        this.mControlBoardLayout.setVisibility(View.GONE);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        this.mVCameraScreenTopBar.setVisibility(View.VISIBLE);
        this.mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
        this.mCameraScreenOperateLayout.updateView(true);
        this.mCameraScreenOperateLayout.setScreenFull(false);
        this.mIvFullScreen.setVisibility(View.GONE);
        this.mTvWifiSignal.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    // Marks keep-connect before routing to the playback page, passing this device id as
    // "extra_camera_uuid".
    @Override
    public void gotoDoorBellCameraPlaybackActivity() {
        this.mPresenter.setKeepConnect(true);
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", this.mDevId);
        UrlRouter.execute(new UrlBuilder(this, "doorbell_camera_playback_panel").putExtras(bundle));
    }

    @Override
    public void hideElectricView() {
        this.mRlCameraControllerToolBar.hideElectric();
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(1024);
    }

    // Sets up the title and the more-settings menu. Reading the device name requires the
    // presenter, which onCreate builds first.
    @Override
    public void initToolbar() {
        super.initToolbar();
        this.mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        this.mTBtitleView.setTitleView(this.mPresenter.getDeviceName());
        this.mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null);
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // While recording, the menu only offers to stop the recording, and no navigation
                // happens. Both dialog buttons return true and only confirm stops it.
                if (DoorBellCameraActivity.this.mPresenter.isRecording()) {
                    CameraDialogUtil.getInstance().getConfirmAndCancelDialog(DoorBellCameraActivity.this, DoorBellCameraActivity.this.getString(R.string.point_out), DoorBellCameraActivity.this.getString(R.string.pps_video_shift_tip), DoorBellCameraActivity.this.getString(R.string.Confirm), DoorBellCameraActivity.this.getString(R.string.cancel), false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    DoorBellCameraActivity.this.mPresenter.stopVideoRecord();
                                    return true;
                                default:
                                    return true;
                            }
                        }
                    }).show();
                } else {
                    // Keep-connect is set before going to the settings page, and onResume resets
                    // it.
                    DoorBellCameraActivity.this.mPresenter.setKeepConnect(true);
                    // The panel version picks between the old and the current settings route; the
                    // current route also passes the active theme id.
                    if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
                        UrlRouterUtils.gotoOldCameraPanelMoreActivity(DoorBellCameraActivity.this, DoorBellCameraActivity.this.mDevId, 2);
                    } else {
                        UrlRouterUtils.gotoCameraPanelMoreActivity(DoorBellCameraActivity.this, DoorBellCameraActivity.this.mDevId, CameraUIThemeUtils.getCurrentThemeId());
                    }
                }
                return true;
            }
        });
    }

    // The full-screen top bar's visibility is used as the visibility state of the whole screen
    // overlay.
    @Override
    public boolean isScreenOperatorVisible() {
        return this.mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    // Offline state: shows the offline message with no retry button and no refresh listener, and
    // hides the Wi-Fi text.
    @Override
    public void noDeviceOnline() {
        this.mLoadingView1.setErrorMsg(getResources().getString(R.string.equipment_offline));
        this.mLoadingView1.setState(2);
        this.mLoadingView1.setErrorTextBtnVisibility(8);
        this.mLoadingView1.setRefrechListener(null);
        this.mTvWifiSignal.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Guarded because onCreate can return before the presenter is built, when the device bean is
    // missing.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DoorBellCameraPresenter doorBellCameraPresenter = this.mPresenter;
        if (doorBellCameraPresenter != null) {
            doorBellCameraPresenter.onConfigurationChanged(newConfig);
        }
    }

    // Builds the screen only when the device bean exists and the presenter confirms the camera can
    // be initialised; otherwise it shows a toast and finishes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate, so the base class and the later routes read
        // the doorbell theme.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        // With no device bean, neither the layout nor the presenter is created.
        if (!this.isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        setContentView(R.layout.camera_activity_doorbel_panel);
        initPresenter();
        // The view, the toolbar and the battery display are set up only for a camera the presenter
        // accepts.
        if (this.mPresenter.checkCameraInit()) {
            initView();
            initToolbar();
            this.mPresenter.displayElectricView();
            return;
        }
        CameraToastUtil.shortToast(this, R.string.ipc_tutk_not_support);
        finish();
    }

    // The flag is set first so this call always releases the presenter, whether or not onPause made
    // the first destory() call.
    @Override
    public void onDestroy() {
        this.isDestoryed = true;
        destory();
        super.onDestroy();
    }

    // Key code 4 is KEYCODE_BACK: any recording is stopped before the default back handling runs.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            this.mPresenter.stopVideoRecord();
        }
        return super.onKeyDown(keyCode, event);
    }

    // Pauses the video view, and the presenter only if the camera was accepted. When finishing, it
    // also makes the first destory() call.
    @Override
    public void onPause() {
        super.onPause();
        // 128 is FLAG_KEEP_SCREEN_ON; it is cleared so the screen may sleep while the preview is
        // not showing.
        getWindow().clearFlags(128);
        if (this.mVideoView == null) {
            return;
        }
        this.mVideoView.onPause();
        if (this.mPresenter.checkCameraInit()) {
            this.mPresenter.onPause();
        }
        if (isFinishing()) {
            destory();
        }
    }

    // A denial is a missing or non-zero first result (0 is PERMISSION_GRANTED). Code 11, the
    // talkback audio request, shows a recording toast; code 10 shows a storage toast; other codes
    // are ignored.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10) {
            if (requestCode == 11 && (grantResults.length <= 0 || grantResults[0] != 0)) {
                CameraToastUtil.shortToast(this, getString(R.string.pps_not_recording));
            }
        } else if (grantResults.length <= 0 || grantResults[0] != 0) {
            CameraToastUtil.shortToast(this, getString(R.string.pps_not_storage));
        }
    }

    // Keeps the screen on and resumes the video view. It then clears keep-connect and, for an
    // accepted camera, rebinds the presenter to the current render view before resuming it.
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(128);
        if (this.mVideoView == null) {
            return;
        }
        this.mVideoView.onResume();
        this.mPresenter.setKeepConnect(false);
        if (this.mPresenter.checkCameraInit()) {
            // The render view is handed over on every resume, not only at creation.
            this.mPresenter.generateCameraView(this.mVideoView.createdView());
            this.mPresenter.onResume();
        }
    }

    // Saves the presenter's device id under "devId".
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("devId", this.mPresenter.getDeviceId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looks up the optional floating-window service by interface name; when it is registered,
        // any floating camera window is closed because the full panel is now open.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }

    // Portrait layout: undoes fullScreen, refreshes the Wi-Fi text through the presenter, and
    // shows the controls, the action bar and the full-screen button again.
    @Override
    public void portraitScreen() {
        showToolBar();
        requestVideoLayout(false);
        this.mPresenter.displayWifi();
        this.mRlcontroller.setVisibility(View.VISIBLE);
        this.mControlBoardLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        this.mVCameraScreenTopBar.setVisibility(View.GONE);
        this.mCameraScreenOperateLayout.showScreenOrigin();
        this.mCameraScreenOperateLayout.showQuality();
        this.mCameraScreenOperateLayout.showQualityText();
        this.mIvFullScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWakeUpLayout() {
        this.mLoadingView1.setState(1);
    }

    // Slides the top bar and the operate layout in as VISIBLE, or out as GONE. The operate layout
    // stays visible outside full screen because of the check in onAnimationEnd.
    @Override
    public void screenToolBarShow(boolean isVisible) {
        if (isVisible) {
            playAni(this.mVCameraScreenTopBar, R.anim.camera_push_down_in, 0);
            playAni(this.mCameraScreenOperateLayout, R.anim.camera_c_push_up_in, 0);
            return;
        }
        playAni(this.mVCameraScreenTopBar, R.anim.camera_push_up_out, 8);
        playAni(this.mCameraScreenOperateLayout, R.anim.camera_push_down_out, 8);
    }

    @Override
    public void setBtMuteStatus(int muteStatus) {
        // Only a status equal to 2 is shown as muted; every other value is shown as unmuted.
        boolean isMute = muteStatus == 2;
        this.mCameraScreenOperateLayout.updateMuteStatus(isMute, true);
        this.mCameraScreenOperateLayout.mutePreviewShowImageView();
        this.mCameraScreenOperateLayout.showMutePreview();
    }

    @Override
    public void setBtTalkbackStatus(int talkbackStatus) {
        // Only a status equal to 2 is shown as talking.
        boolean isTalkback = talkbackStatus == 2;
        this.mCameraScreenOperateLayout.setTalkBackStatusFullScreen(isTalkback);
    }

    @Override
    public void showElectricView(int str, String eletric, int watchElectric) {
        // Joins the label resource and the value with three spaces, for example "Battery" and
        // "80%" give "Battery   80%".
        String electricStr = getString(str) + "   " + eletric;
        this.mRlCameraControllerToolBar.isSupportElectric(true);
        this.mRlCameraControllerToolBar.showElectric(electricStr, watchElectric);
    }

    // Error state with retry: hides the controls, shows the error on the loading view with the
    // retry hook, and removes the mute and quality controls.
    @Override
    public void showNoPreviewUI(String error) {
        this.mRlcontroller.setVisibility(View.GONE);
        this.mLoadingView1.setErrorMsg(error);
        this.mLoadingView1.setState(2);
        this.mLoadingView1.setRefrechListener(this.onRefreshListener);
        this.mCameraScreenOperateLayout.removeMutePreview();
        this.mCameraScreenOperateLayout.removeQuality();
    }

    // Shows the live preview. The operate layout is placed below the action bar with the cached
    // params before the controls are shown.
    @Override
    public void showPreviewUI() {
        this.mLoadingView1.setState(1);
        this.mRlcontroller.setVisibility(View.VISIBLE);
        this.mLoadingView1.setRefrechListener(null);
        // Copies the operate layout's current params and adds the BELOW rule.
        if (this.mCameraDirectLayoutParams == null) {
            this.mCameraDirectLayoutParams = new RelativeLayout.LayoutParams(this.mCameraScreenOperateLayout.getLayoutParams());
            this.mCameraDirectLayoutParams.addRule(3, R.id.action_bar_layout);
        }
        this.mCameraScreenOperateLayout.setLayoutParams(this.mCameraDirectLayoutParams);
        this.mCameraScreenOperateLayout.showDirect();
        this.mCameraScreenOperateLayout.mutePreviewShowImageView();
        this.mCameraScreenOperateLayout.toggleFullOperator(true);
        // If the presenter is in full-screen status, full screen is applied at once and the
        // portrait-only controls are not shown.
        if (this.mPresenter.isAllScreenStatus()) {
            fullScreen();
            this.mIvFullScreen.setVisibility(View.GONE);
            return;
        }
        this.mCameraScreenOperateLayout.showMutePreview();
        this.mCameraScreenOperateLayout.showScreenOrigin();
        this.mCameraScreenOperateLayout.showQuality();
        this.mCameraScreenOperateLayout.showQualityText();
    }

    // Wake-up failed: hides the controls and shows the failure message with a retry that calls
    // doRetry.
    @Override
    public void showWirelessWake() {
        this.mRlcontroller.setVisibility(View.GONE);
        this.mLoadingView1.setErrorMsg(getResources().getString(R.string.ipc_status_awake_failed));
        this.mLoadingView1.setState(2);
        this.mLoadingView1.setRefrechListener(this.onRefreshListener);
    }

    // While recording, the full-screen button is hidden and the toolbar shows the recording
    // refresh; stopRecordRefresh reverses both.
    @Override
    public void startRecordRefresh() {
        this.mIvFullScreen.setVisibility(View.GONE);
        this.mRlCameraControllerToolBar.startRecordRefresh();
    }

    // The presenter chooses the loading view state through tag.
    @Override
    public void startVideoLoading(int tag, String message) {
        this.mLoadingView1.setLoadingMsg(message);
        this.mLoadingView1.setState(tag);
    }

    @Override
    public void stopRecordRefresh() {
        this.mIvFullScreen.setVisibility(View.VISIBLE);
        this.mRlCameraControllerToolBar.stopRecordRefresh();
    }

    // Labels the quality button HD or standard, then shows the text and resets its background.
    @Override
    public void updateMonitorQualityBt(boolean isHd) {
        if (isHd) {
            this.mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            this.mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_standard));
        }
        this.mCameraScreenOperateLayout.showQualityText();
        this.mCameraScreenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
    }

    @Override
    public void updateRecordTime(String time) {
        this.mRlCameraControllerToolBar.updateRecordTime(time);
    }

    @Override
    public void updateTitle(String title) {
        this.mTBtitleView.setTitleView(title);
    }

    // Turns the raw signal string into a label, or hides the label in full screen or when the
    // value is empty. Values below 99 and above 0 become a percentage, for example "75" gives
    // "75%". Values of 0 or less become dBm, for example "-60" gives "-60dBm". A value of 99 or
    // more, or one that cannot be parsed, leaves the label hidden.
    @Override
    public void updateWifiSignal(String singalVaStr) {
        String wifiSignal = "";
        if (TextUtils.isEmpty(singalVaStr) || this.mPresenter.isAllScreenStatus()) {
            this.mTvWifiSignal.setVisibility(View.GONE);
            return;
        }
        try {
            // Only whole numbers parse; text such as "abc" or "75.5" throws and falls through to
            // the empty-label case.
            int max = Integer.parseInt(singalVaStr);
            if (max < 99) {
                if (max > 0) {
                    wifiSignal = max + "%";
                } else {
                    wifiSignal = max + "dBm";
                }
            }
        } catch (NumberFormatException e) {
            // An unparsable value leaves the signal text empty and hides it
        }
        // The label is hidden whenever no branch produced text.
        if (TextUtils.isEmpty(wifiSignal)) {
            this.mTvWifiSignal.setVisibility(View.GONE);
        } else {
            TextView textView = this.mTvWifiSignal;
            textView.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + wifiSignal);
            this.mTvWifiSignal.setVisibility(View.VISIBLE);
        }
    }

    // Shows the firmware upgrade dialog with the new version and its description on separate
    // lines. Confirm opens the OTA page with the current theme id.
    @Override
    public void versionCheckSuccCallback(final UpgradeInfoBean upgradeInfoResp) {
        // When the upgrade type equals 2, the cancel button is left out and the cancelable flag
        // passed to the dialog is false.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(com.calverex.smart.base.R.string.firmware_has_upgrade_title), getString(com.calverex.smart.base.R.string.new_version_title, new Object[]{upgradeInfoResp.getVersion()}) + "\n" + upgradeInfoResp.getDesc(), getString(com.calverex.smart.base.R.string.firmware_upgrade_now), 2 == upgradeInfoResp.getType() ? null : getString(R.string.cancel), 2 != upgradeInfoResp.getType(), false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        UrlRouterUtils.gotoOTAPanel(DoorBellCameraActivity.this, DoorBellCameraActivity.this.mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        return true;
                    default:
                        return true;
                }
            }
        }).show();
    }
}
