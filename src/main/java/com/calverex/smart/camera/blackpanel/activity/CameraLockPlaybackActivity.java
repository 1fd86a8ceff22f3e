/*
 * Playback screen for a device whose picture is turned by a fixed angle, read from the "rotateZ"
 * intent extra. initPresenter reads the angle and passes it, with the screen width, to
 * CameraLockPlaybackPresenter. When the video view is created, absVideoViewCallback binds the
 * presenter's monitor and applies the same angle. Quarter-turn angles hide the full-screen button.
 * The toolbar is kept white with black text, and in full screen the video is placed under the
 * action bar with a height scaled to the screen.
 */
package com.calverex.smart.camera.blackpanel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.blackpanel.presenter.CameraLockPlaybackPresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

@Deprecated
public class CameraLockPlaybackActivity extends CameraPlaybackActivity {

    /**
     * Rotation in degrees from the "rotateZ" extra; 0 when the extra is absent. It is set in
     * initPresenter before any view callback runs.
     */
    private int rotateZ = 0;

    /**
     * Receives the video view's lifecycle and click events once initVideo registers it.
     */
    AbsVideoViewCallback absVideoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            mPresenter.generateMonitor(o);
            // Fixed view setup values passed to the video view before the angle is applied.
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            // Re-reads the same extra as initPresenter, so the view and the presenter use one
            // angle.
            rotateZ = getIntent().getIntExtra("rotateZ", 0);
            mVideoView.setRotateAngle(rotateZ);
            if (isPortrait()) {
                mIvFullScreen.setVisibility(View.GONE);
            }
        }

        @Override
        public void videoViewClick() {
            // Passes the current flag and then inverts it, so each tap alternates the value sent
            // to the view.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }
    };

    /**
     * True only for quarter turns: 90 gives (90+360)%180 = 90, so true; 180 gives 540%180 = 0, so
     * false. Adding 360 keeps -90 positive (270%180 = 90).
     */
    private boolean isPortrait(){
        if (rotateZ != 0) {
            return (rotateZ + 360) % 180 != 0;
        }
        return false;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.thingsmart_back,null);
    }

    @Override
    public void initVideo() {
        mVideoView = (ThingCameraView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.camera_playback_video_view);
        mVideoView.setViewCallback(absVideoViewCallback);
        // The callback is registered first, so onCreated can bind the presenter's monitor to the
        // new view.
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float pivot, float zoom) {
                // Keeps the scale button text in step with pinch zoom.
                updateScaleButtonText(zoom);
            }
        });
    }

    @Override
    public void requestVideoLayout(boolean isFullScreen) {
        super.requestVideoLayout(isFullScreen);
        // Runs only in full screen, and only once all three views that share the layout exist.
        if (isFullScreen && mVideoView != null && mIvCameraPhoto != null && mLoadingImageView != null) {
            updateOtherUI();
            RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(isFullScreen);
            int screenHeight = getScreenHeight();
            // Height is 492/812 of the screen height, because dip2px scales both terms by the same
            // density. For example, at density 2 on a 1624 px screen: 984*1624/1624 = 984 px.
            int desireVideoHight = (int) ((DensityUtil.dip2px(492) * screenHeight) / DensityUtil.dip2px(812));
            layoutParams.height = desireVideoHight;
            layoutParams.addRule(RelativeLayout.BELOW, com.calverex.smart.ipc.camera.ui.R.id.action_bar_layout);
            mVideoView.setLayoutParams(layoutParams);
            // The snapshot and loading images get the same params, so they cover exactly the video
            // area.
            mIvCameraPhoto.setLayoutParams(layoutParams);
            mLoadingImageView.setLayoutParams(layoutParams);
            mVideoView.requestLayout();
        }
    }

    private void updateOtherUI() {
        int height = DensityUtil.dip2px(110);
        mFLTimeBarView.getLayoutParams().height = height;
        mCameraVideoController.getLayoutParams().height = DensityUtil.dip2px(48);
        mTvMonth.getLayoutParams().height = DensityUtil.dip2px(40);
    }

    @Override
    public void allControllerBtnEnableState(boolean isEnable) {
        super.allControllerBtnEnableState(isEnable);
        // Runs after the base class sets the control states, so the full-screen button stays
        // hidden for quarter-turn angles.
        if (rotateZ != 0 && rotateZ % 180 != 0) {
            mIvFullScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlaybackNoSdcardVisibility(boolean visibility) {
        super.setPlaybackNoSdcardVisibility(visibility);
        // Applies the same white toolbar styling as initToolbar again after the base call.
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(com.calverex.smart.uispecs.R.drawable.thingsmart_back, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initPresenter() {
        // Must be read here, because the presenter is built before the video view and takes the
        // angle in its constructor.
        rotateZ = getIntent().getIntExtra("rotateZ", 0);
        mPresenter = new CameraLockPlaybackPresenter(this, mDevId, this, getScreenWidth(), rotateZ);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
