/*
 * Shows live video for a single preset point, with PTZ and focus controls, and saves the current
 * position as that preset from the toolbar menu. onCreate runs the toolbar, views, presenter and
 * listeners in that order. The views step also reads the point from the intent, and the presenter
 * step creates the ThingCameraView from the presenter's SDK provider. Both the video callback and
 * onResume pass the rendered view to generateMonitor. The presenter reports back through the view
 * methods, which set LoadingImageView states, and taps on the error or wake-up text go through
 * rxOnClick to doRetry.
 */
package com.calverex.smart.ipc.presetpoint.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.ActivityHDUtil;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.ipc.presetpoint.present.CameraPresetPointPreviewPresenter;

public class CameraPresetPointPreviewActivity extends BaseCameraActivity implements CameraPresetPointPreviewContract.ICameraPresetPointPreviewView, RXClickUtils.IRxCallback {
    private String TAG = "CameraPresetPointPreviewActivity";

    private CameraPresetPointPreviewPresenter mPresenter;

    private RelativeLayout mVideoLayout;
    private ThingCameraView mVideoView;
    private LoadingImageView mLoadingImageView;
    private NewUIPTZControlView ptzControlView;
    private LinearLayout controlLl;
    private ImageView controlEnlargeIv;
    private ImageView controlShrinkIv;
    /**
     * The preset identifier text used in the title, in rotatePoint and in setPresetSet. It comes
     * from the "point" extra or is derived from "index".
     */
    private String point;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_preset_point_preview_activity);

        initToolbar();
        initView();
        initPresenter();
        // Runs last because it asks mPresenter which PTZ and focus features the device supports.
        initListener();
    }

    private void initListener(){
        // When PTZ is unsupported, passing null leaves the direction pad without a handler, so
        // touches send no commands.
        ptzControlView.setOnPTZTouchLisenter(mPresenter.isSupportPTZ() ? onPTZTouchListener : null);
        // A result of 1 disables up/down, 2 disables left/right and -1 disables both; any other
        // value leaves both axes active.
        int supportDirection = mPresenter.supportDirection();
        if (supportDirection == 1) {
            ptzControlView.setNotSupportUD(true);

        } else if (supportDirection == 2) {
            ptzControlView.setNotSupportLR(true);

        } else if (supportDirection == -1) {
            ptzControlView.setNotSupportUD(true);
            ptzControlView.setNotSupportLR(true);
        }
        // The zoom buttons are shown only when the presenter reports focus support.
        controlLl.setVisibility(mPresenter.isSupportFocus() ? View.VISIBLE : View.GONE);
        // Press and hold: ACTION_DOWN starts zooming in and ACTION_UP stops it. Returning true
        // consumes the gesture so the later ACTION_UP reaches this listener.
        controlEnlargeIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.setFocus(CameraFocus.ENLARGE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mPresenter.stopFocus();
                        break;
                }
                return true;
            }
        });
        // Mirrors the enlarge button, zooming out with CameraFocus.SHRINK for as long as it is
        // held.
        controlShrinkIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.setFocus(CameraFocus.SHRINK);
                        break;
                    case MotionEvent.ACTION_UP:
                        mPresenter.stopFocus();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The presenter must exist before createVideoView, because the view callback's onCreated calls
     * mPresenter.generateMonitor. The camera turns to the preset only when point is non-empty.
     */
    private void initPresenter(){
        mPresenter = new CameraPresetPointPreviewPresenter(this, mDevId,this);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        if(!TextUtils.isEmpty(point)) {
            mPresenter.rotatePoint(point);
        }
    }

    /**
     * Each direction press sends one PTZDirection command, and releasing the pad sends stopPTZ to
     * halt movement.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter onPTZTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onDown() {
            mPresenter.setPointDirection(PTZDirection.DOWN);

        }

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
        public void onTouchEventUp() {
            mPresenter.stopPTZ();
        }
    };

    private void initView(){
        mVideoLayout = (RelativeLayout) findViewById(R.id.cloud_video_layout);
        mVideoView = (ThingCameraView) findViewById(R.id.camera_video_view);
        // The callback is attached before the surface is created, so onCreated is not missed.
        mVideoView.setViewCallback(callback);
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);
        ptzControlView = (NewUIPTZControlView) findViewById(R.id.ptz_control);
        controlLl = (LinearLayout) findViewById(R.id.cloud_platform_control);
        controlEnlargeIv = (ImageView) findViewById(R.id.cloud_platform_control_enlarge);
        controlShrinkIv = (ImageView) findViewById(R.id.cloud_platform_control_shrink);
        requestVideoLayout();

        // An "index" extra overrides "point" and is treated as zero-based: "2" becomes point "3".
        // A non-numeric index is logged and the "point" extra is kept.
        point = getIntent().getStringExtra("point");
        if (getIntent().getStringExtra("index") != null) {
            try {
                point = String.valueOf(Integer.parseInt(getIntent().getStringExtra("index")) + 1);
            } catch (Exception e) {
                e.printStackTrace();
                L.i(TAG, e.getMessage());
            }
        }
        // The default title formats point into the preset-item string; a "title" extra, when
        // present, replaces it.
        setTitle(String.format(getString(R.string.ipc_settings_preset_item), point));
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
    }

    /**
     * On pad layouts the video fills the screen height minus 330dp to leave room for the controls.
     * Otherwise it is 9:16 of the width, for example 1080 wide gives 607 high.
     */
    private void requestVideoLayout() {
        int VIDEO_HEIGHT;
        final int VIDEO_WIDTH = getScreenWidth();
        if (LargeScreenUtil.showAsPad(this)) {
            VIDEO_HEIGHT = getScreenHeight() - DensityUtil.dip2px(330);
        } else {
            VIDEO_HEIGHT = VIDEO_WIDTH * 9 / 16;
        }

        LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
        videoLayoutParams.width = VIDEO_WIDTH;
        videoLayoutParams.height = VIDEO_HEIGHT;
        videoLayoutParams.topMargin = 0;
        mVideoLayout.setLayoutParams(videoLayoutParams);
        mVideoLayout.requestLayout();

        // On pad layouts the PTZ pad is fixed at 140dp square, and the parent's bottom padding
        // becomes the status bar height plus 24dp. The guide text, if present, is centered
        // horizontally.
        if (LargeScreenUtil.showAsPad(this)) {
            ViewGroup.LayoutParams ptzControlParams = ptzControlView.getLayoutParams();
            ptzControlParams.height = DensityUtil.dip2px(140);
            ptzControlParams.width = DensityUtil.dip2px(140);
            ptzControlView.setLayoutParams(ptzControlParams);
            // Assumes the video layout is attached to a parent View; its left, top and right
            // padding are kept and only the bottom is changed.
            View parent = (View) mVideoLayout.getParent();
            int paddingLeft = parent.getPaddingLeft();
            int paddingTop = parent.getPaddingTop();
            int paddingRight = parent.getPaddingRight();
            int actionBarHeight = ActivityHDUtil.getStatusBarHeight(this);
            parent.setPadding(paddingLeft, paddingTop, paddingRight, actionBarHeight + DensityUtil.dip2px(24));
            TextView textView = (TextView) findViewById(R.id.tv_preset_guide);
            if(textView != null){
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

        }
    }

    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            // Passes the newly created render object to the presenter so it can attach the stream
            // to it.
            mPresenter.generateMonitor(o);
        }
    };

    /**
     * Shows the error text and makes its tv_error child clickable, routing taps through rxOnClick
     * to a retry.
     */
    @Override
    public void errorCameraLiveUI(int errorUI, int reasonId) {
        mLoadingImageView.setErrorState(getString(errorUI), getString(reasonId));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);

    }

    /**
     * Handles monitor errors the same way as live errors, including the retry hook on tv_error.
     */
    @Override
    public void errorMonitorUI(int errorUI, int reasonId) {
        mLoadingImageView.setErrorState(getString(errorUI), getString(reasonId));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);

    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(backImageId(), null);
        // The menu action saves the current camera position under point. The null guard is needed
        // because initToolbar runs before initPresenter.
        setMenu(R.menu.camera_preset_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (mPresenter != null) {
                    mPresenter.setPresetSet(point);
                }
                return true;
            }
        });
    }

    @Override
    public void noDeviceOnline() {
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video view pauses before the presenter does.
        mVideoView.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the monitor to the existing video view again before resuming the view and the
        // presenter, so playback restarts on the same surface.
        mPresenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initPresenter ran.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void rxOnClick(View view) {
        // Both the error text and the wake-up text trigger the same retry.
        if (R.id.tv_error == view.getId() || R.id.tv_wake_up == view.getId()) {
            mPresenter.doRetry();
        }
    }

    @Override
    public void showCameraLiveUI() {
        mLoadingImageView.setState(2, null);

    }

    @Override
    public void showVideoLoading(int state, int reason) {
        mLoadingImageView.setState(state, getString(reason));
        // State 3 makes the error text clickable and state 0 makes the wake-up text clickable;
        // other states add no click handler.
        if (state == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else if (state == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
        }
    }

    /**
     * Resolves the back-arrow drawable resource from the current theme's camera_tool_backimage
     * attribute.
     */
    private int backImageId() {
        return ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId;
    }
}
