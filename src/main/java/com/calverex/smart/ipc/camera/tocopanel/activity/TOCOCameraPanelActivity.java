/*
 * Runs a camera live-view panel for one device. After the base activity confirms the device
 * exists, it inflates the layout, sizes a SurfaceView for video and creates a
 * CameraPanelPresenter. The presenter then drives the screen back through the ICameraPanelView
 * callbacks: loading and error states, title, Wi-Fi signal, toolbar slide animations and the
 * drawing surface. It also fetches common config and offers a dialog that opens a guide URL.
 * Lifecycle events are forwarded to the presenter, and when the activity finishes, destory tears
 * everything down.
 */
package com.calverex.smart.ipc.camera.tocopanel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.tocopanel.presenter.CameraPanelPresenter;
import com.calverex.smart.ipc.camera.tocopanel.view.ICameraPanelView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

@SuppressLint("MissingSuperCall")
public class TOCOCameraPanelActivity extends BaseCameraActivity implements ICameraPanelView, View.OnClickListener {
    /**
     * Used only as height = width * 9 / 16 with integer division. For example, a width of 1080
     * gives 9720 / 16 = 607 pixels of video height.
     */
    private static final int ASPECT_RATIO_WIDTH = 9;
    private static final int ASPECT_RATIO_HEIGHT = 16;
    private static final String TAG = "TOCOCameraPanelActivity";
    public static int UNMUTE = 0;
    /**
     * Set after the first teardown so that ActivityUtils.finishCamera runs once even if destory is
     * called again.
     */
    private boolean isDestoryed = false;

    private ToolBarTitleView mTBtitleView;
    private SurfaceView mVideoView;
    private RelativeLayout mRlfullTopBar;

    private TextView mTvWifiSignal;
    private RelativeLayout mRlOperateToolPanel;

    private CameraLoadingView mLoadingView1;
    private CameraPanelPresenter mPresenter;
    /**
     * True from an animation's start until its end; playAni will not start a new animation while
     * this is set.
     */
    private boolean isAnimation = false;
    public static int MUTE = 1;

    private LoadingImageViewButton mIvMute;

    /**
     * Does nothing when the base activity found no device, because onCreate then never built the
     * presenter. The presenter's onDestroy runs on every call, but finishCamera runs only on the
     * first.
     */
    private void destory() {
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        mPresenter.onDestroy();
        if (isDestoryed) {
            return;
        }
        ActivityUtils.finishCamera();
        isDestoryed = true;
    }

    private void init() {
        // On success, the dialog is built from the config's transfer guide URL. On error nothing
        // happens, so no dialog is shown.
        ThingIPCSdk.getHomeProxy().getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                showDialog(commonConfigBean.getToco_transfer_guide());
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    private void initControllerPanel() {
    }

    private void initPresenter() {
        // Gets this activity as context, the launching intent and this view. It must exist before
        // initToolbar, which reads the device name from it.
        mPresenter = new CameraPanelPresenter(this, getIntent(), this);
    }

    private void initView() {
        findViewById(com.calverex.smart.camera.ui.old.R.id.iv_camera_back).setOnClickListener(this);

        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // The current display width decides the size. In portrait this is the short side, so the
        // video fills the width at a 16:9 shape.
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;


        mVideoView = (SurfaceView) findViewById(com.calverex.smart.camera.ui.old.R.id.toco_video_view);
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mLoadingView1 = (CameraLoadingView) findViewById(com.calverex.smart.camera.ui.old.R.id.lv_video_loading);
        // Gets the same size as the video view so the loading overlay covers it exactly.
        mLoadingView1.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mRlOperateToolPanel = (RelativeLayout) findViewById(com.calverex.smart.camera.ui.old.R.id.rl_operate_tool_panel);
        mTvWifiSignal = (TextView) findViewById(com.calverex.smart.camera.ui.old.R.id.tv_wifi_signal);

        mIvMute = (LoadingImageViewButton) findViewById(com.calverex.smart.camera.ui.old.R.id.iv_toco_mute);
        mIvMute.showImageView();

        mRlfullTopBar = (RelativeLayout) findViewById(com.calverex.smart.camera.ui.old.R.id.rl_camera_full_top_bar);
    }

    /**
     * Loads the given animation and applies the requested visibility when it ends. The operate
     * tool panel is always left VISIBLE, even when GONE is passed. The animation is not started if
     * another one is still running or if v is null.
     */
    private void playAni(final View v, final int ani, final int visibility) {
        final Animation animation = AnimationUtils.loadAnimation(this, ani);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // The tool panel is matched by its id, so the end visibility depends on which view
                // was passed in.
                if (v.getId() == com.calverex.smart.camera.ui.old.R.id.rl_operate_tool_panel) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (!isAnimation && v != null) {
            v.startAnimation(animation);
        }
    }

    /**
     * Only the confirm button acts, opening url in the hybrid web page. Any other click just
     * returns true.
     */
    private void showDialog(final String url) {
        CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(this,
                        getString(com.calverex.smart.camera.ui.old.R.string.ipc_toco_unsupport_dig_title),
                        getString(com.calverex.smart.camera.ui.old.R.string.ipc_toco_unsupport_dig_body),
                        getString(com.calverex.smart.camera.ui.old.R.string.ipc_toco_unsupport_dig_detail),
                        getString(com.calverex.smart.camera.ui.old.R.string.cancel),
                        false, false, new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                                switch (click) {
                                    case TYPE_CONFIRM:
                                        UrlRouterUtils.gotoCloudHybridActivity(url);
                                        break;
                                }
                                return true;
                            }
                        }).show();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public Surface getSurface() {
        // The presenter renders video into this surface, which comes from the SurfaceView's
        // holder.
        return mVideoView.getHolder().getSurface();
    }

    @Override
    public void gotoTOCOCameraPlaybackActivity() {
    }

    @Override
    public void homeBack() {
        // Shows a short toast and does nothing else.
        CameraToastUtil.shortToast(this, " homeback !!!");
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // Opaque ARGB colour for the status bar.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);

        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        // Reads the device name from the presenter, so mPresenter must already be set.
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();

        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        // Every menu item opens the same more-settings page for mDevId.
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                UrlRouterUtils.gotoOldCameraPanelMoreActivity(TOCOCameraPanelActivity.this, mDevId, 2);
                return true;
            }
        });
    }

    @Override
    public void landscapeScreen() {

    }

    @Override
    public void protraitScreen() {
        // Restores the portrait layout. The video is resized from the current display width, the
        // full-screen top bar is hidden and the tool panel is shown.
        findViewById(com.calverex.smart.camera.ui.old.R.id.rl_camera_panel).setBackgroundResource(com.calverex.smart.camera.ui.old.R.color.white);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(com.calverex.smart.camera.ui.old.R.id.action_bar_layout).setVisibility(View.VISIBLE);

        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;

        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        mRlfullTopBar.setVisibility(View.GONE);

        mRlOperateToolPanel.setVisibility(View.VISIBLE);
        L.d("cameraPanelActivity", "mRlOperateToolPanel   ----------------");
    }

    @Override
    public void screenToolBarShow(boolean isFull) {
        // true slides both bars in; false slides both bars out.
        if (isFull) {
            // SHOW it
            playAni(mRlfullTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlOperateToolPanel, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            // hide it
            playAni(mRlfullTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlOperateToolPanel, R.anim.camera_push_down_out, View.GONE);
        }
    }


    @Override
    public void startErrorVideoLoading(int msg) {
        // msg is a string resource id, resolved here before it is handed to the loading view.
        mLoadingView1.setErrorMsg(getResources().getString(msg));
        mLoadingView1.setState(2);
    }

    @Override
    public void startRecordRefresh() {

    }

    @Override
    public void startVideoLoading(int msg) {
        mLoadingView1.setLoadingMsg(this.getResources().getString(msg));
        mLoadingView1.setState(0);
    }

    @Override
    public void stopRecordRefresh() {

    }

    @Override
    public void stopVideoLoading() {
        // Hides the whole loading view instead of changing its state.
        mLoadingView1.setVisibility(View.GONE);
    }

    @Override
    public void updateRecordTime(String time) {

    }

    @Override
    public void updateTitle() {
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
    }

    /**
     * Shows the signal only when it parses to an integer below 99. A positive value is shown as a
     * percentage, and zero or below as dBm. For example, "75" gives "75%", "-60" gives "-60dBm"
     * and "0" gives "0dBm". Values of 99 or more, empty strings and non-numeric text leave strn
     * empty, which hides the label.
     */
    @Override
    public void updateWifiSignal(String signal) {
        if (TextUtils.isEmpty(signal)) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else {
            String strn = "";
            try {
                int signalVa = Integer.parseInt(signal);
                if (signalVa < 99) {
                    if (signalVa > 0) {
                        strn = signalVa + "%";
                    } else {

                        strn = signalVa + "dBm";
                    }
                }
            } catch (NumberFormatException e) {

            }

            if (TextUtils.isEmpty(strn)) {
                mTvWifiSignal.setVisibility(View.GONE);
            } else {
                mTvWifiSignal.setText(getString(com.calverex.smart.camera.ui.old.R.string.ipc_panel_netstatus_signal) + "  " + strn);
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void visiblityElectricView(boolean isShow) {

    }

    @Override
    public void visiblityTimerRuler(boolean isShow) {

    }

    @Override
    public void setBtMuteStatus(int status) {

    }

    @Override
    public void showElectricView(int electricRes, String content, int vis) {
        String title = getString(electricRes);

    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Whether the screen controls are showing is judged by the top bar alone.
        return mRlfullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void toggleCameraDoorBellCharging(boolean isShow) {

    }

    @Override
    public boolean isFront() {
        // Returns the isFront field held by the base activity.
        return isFront;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The back icon only forces portrait orientation; it does not finish the activity.
        if (com.calverex.smart.camera.ui.old.R.id.iv_camera_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate runs.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        // isExitDeviceBean is set by the base activity. When it is false, the activity stays blank
        // with no views and no presenter.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        setContentView(com.calverex.smart.camera.ui.old.R.layout.camera_activity_toco_panel);
        // Views are bound first, then the presenter is built, then the toolbar, which reads the
        // device name from the presenter.
        initView();
        initPresenter();
        initToolbar();
        initControllerPanel();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // Teardown runs only when the activity is really finishing, not on an ordinary pause such
        // as going to the background.
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request codes 10 and 11, a grant does nothing here. A denial or an empty result
        // shows a toast: for 10 about storage, for 11 about recording.
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    CameraToastUtil.shortToast(this, getString(com.calverex.smart.camera.ui.old.R.string.pps_not_storage));
                }
                break;
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    CameraToastUtil.shortToast(this, getString(com.calverex.smart.camera.ui.old.R.string.pps_not_recording));
                }
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        L.d(TAG, "onRestart -----------");
        // Passes the restart on to the presenter after the base class has handled it.
        if (mPresenter != null) {
            mPresenter.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes after the base class, so any view it touches is already resumed.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }
}
