/*
 * Picks and drives the video surface for the cloud-storage playback screen. At construction it
 * asks the camera SDK whether this device supports video segmentation with a split-info p_v of at
 * least 3. If so, it inflates a multi-lens view from a ViewStub and hides the single player;
 * otherwise it uses the single player view. The host calls init once, then onResume and onPause as
 * the screen's lifecycle runs, and each of these binds or hides the surfaces the presenter renders
 * into through generateMonitor. The other public methods pass screen-mode and layout requests to
 * the multi-lens view, and do nothing or return a fallback on single-lens devices.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.LensNameInjector;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.List;

public class CloudVideoViewAssist {
    private static final String TAG = "[STORAGE]CloudVideoViewAssist";
    private Activity activity;
    private ThingCameraView mVideoView;
    private final View mContainerView;
    private String mDevId;
    /**
     * True only after the stub inflated into a ThingMultiCameraViewV2, so every multi-only method
     * checks it before casting mVideoView.
     */
    private boolean isMulti = false;

    /****surfaceview-via-presenter**********/
    private ICameraCloudPresenter presenter;
    /**
     * The single-lens surface, kept by onResume so onPause can hide it later; it stays null until
     * onResume sees a Monitor.
     */
    Monitor monitor;

    /**
     * findView runs here, so mDevId and mContainerView must be assigned first, because both the
     * device lookup and the view lookup read them.
     */
    public CloudVideoViewAssist(Activity activity, View mContainerView, ICameraCloudPresenter presenter, String devId){
        this.activity = activity;
        this.mContainerView = mContainerView;
        this.presenter = presenter;
        this.mDevId = devId;
        findView();
    }

    /**
     * 强制切换到短屏模式
     */
    public static void switchToShortScreenMode(ThingMultiCameraViewV2 multiView) {
        // Lets callers without an instance force SHORT mode on any multi-lens view, using the same
        // helper as the private path.
        applyShortScreenMode(multiView);
    }

    /**
     * Any failure while inflating the multi view is logged and swallowed, and the null check below
     * then falls back to the single player.
     */
    private void findView() {
        if (isMultiCameraDevice()) {
            try {
                ViewStub vs = mContainerView.findViewById(R.id.stub_camera_video_view_multi);
                if (vs != null) {
                    View view = vs.inflate();
                    // If the inflated view is some other type, isMulti stays false and the single
                    // player is chosen below.
                    if (view instanceof ThingMultiCameraViewV2) {
                        mVideoView = (ThingCameraView) view;
                        isMulti = true;
                        // 隐藏原始单播放器，避免叠层
                        View singleView = mContainerView.findViewById(R.id.camera_playback_video_view);
                        if (singleView != null) {
                            singleView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Throwable e) {
                L.e(TAG, "inflate multi camera view failed, fallback single: " + e.getMessage());
            }
        }
        if (mVideoView == null) {
            mVideoView = findViewById(R.id.camera_playback_video_view);
            isMulti = false;
        }
    }

    /**
     * T is inferred from the assignment target, so callers need no cast; a wrong type fails with
     * ClassCastException at that assignment.
     */
    private <T extends View> T findViewById(int id) {
        return mContainerView.findViewById(id);
    }

    //多镜头设备-获取视频分割信息
    private ThingVideoSplitInfo getSplitInfoModel() {
        // Returns null when the SDK instance or the device config is missing, and init then leaves
        // the multi view's split info unset.
        if (ThingIPCSdk.getCameraInstance() == null) return null;
        ICameraConfigInfo cameraConfig = ThingIPCSdk.getCameraInstance().getCameraConfig(mDevId);
        if (cameraConfig != null) {
            return cameraConfig.getCameraVideoSegmentationModel();
        } else {
            return null;
        }
    }

    /**
     * 是否多镜头设备
     */
    private boolean isMultiCameraDevice(){
        // For example, segmentation support with p_v 3 selects the multi view, while p_v 2, a null
        // split info or no segmentation support selects the single player.
        if (ThingIPCSdk.getCameraInstance() == null) return false;
        ICameraConfigInfo cameraConfig = ThingIPCSdk.getCameraInstance().getCameraConfig(mDevId);
        if (cameraConfig != null && cameraConfig.isSupportVideoSegmentation()) {
            ThingVideoSplitInfo info = cameraConfig.getCameraVideoSegmentationModel();
            return info != null && info.getP_v() >= 3;
        }
        return false;
    }

    // 切换到 SHORT 屏幕模式
    private static void applyShortScreenMode(ThingMultiCameraViewV2 multiView) {
        multiView.switchScreenMode(ScreenMode.SHORT.getCode());
    }

    public void applyScreenMode(int screenModeCode) {
        // Single-lens devices ignore the request without any error.
        if (!isMulti || !(mVideoView instanceof ThingMultiCameraViewV2)) return;
        ((ThingMultiCameraViewV2) mVideoView).switchScreenMode(screenModeCode);
    }

    public int getCurScreenModeCode() {
        if (!isMulti || !(mVideoView instanceof ThingMultiCameraViewV2)) {
            // Non-multi devices report SHORT, so callers always get a valid mode code.
            return ScreenMode.SHORT.getCode();
        }
        return ((ThingMultiCameraViewV2) mVideoView).getCurScreenMode().getCode();
    }

    // 切换到竖屏布局
    public void switchToPortraitByLandscapeLayout() {
        if (isMulti && mVideoView instanceof ThingMultiCameraViewV2) {
            ((ThingMultiCameraViewV2) mVideoView).switchToPortraitMode();
        }
    }

    public boolean isMulti() {
        return isMulti;
    }

    public interface VideoViewClick{
        void onVideoClick();
    }

    private VideoViewClick viewClick;

    private boolean autoRotation = true;
    /**
     * p2pType is used only on the single-lens path. This must run after construction and before
     * onResume, because it creates the views that onResume binds.
     */
    public void init(int p2pType, VideoViewClick videoViewClick){
        this.viewClick = videoViewClick;
        if(isMulti){
            //多镜头surfaceview
            ThingMultiCameraViewV2 multiView = (ThingMultiCameraViewV2)mVideoView;
            // The callback is set before createVideoView so that onCreated can reach the presenter
            // for views created by this call.
            multiView.setViewCallback(callback);
            ThingVideoSplitInfo thingVideoSplitInfo = getSplitInfoModel();
            if (thingVideoSplitInfo != null) {
                multiView.setThingVideoSplitInfo(thingVideoSplitInfo);
            }
            multiView.showSelectionBorder(false);
            //创建多个显示 view
            multiView.createVideoView(mDevId);
            LensNameInjector.inject(multiView, mDevId, mContainerView != null ? mContainerView.getContext() : null);
            // Each lens view gets its own render target from the presenter. SHORT mode is then
            // queued with post, so it runs on the UI thread after init returns.
            List<View> list  = multiView.createdViews();
            if(list != null){
                for(View v : list){
                    //将纯粹的view给p2p设置
                    presenter.generateMonitor(v);
                }
            }
            // 默认应用短屏模式
            multiView.post(() -> multiView.switchScreenMode(ScreenMode.SHORT.getCode()));
        } else {
            //单镜头surfaceview绑定
            mVideoView.setViewCallback(callback);
            //创建显示 view
            mVideoView.createVideoView(p2pType);
        }
    }
    public void onResume(){
        if(mVideoView == null){
            return;
        }
        // The views are bound again on every resume, and Monitor views hidden by onPause are made
        // visible before playback restarts.
        if(isMulti) {
            List<View> list = ((ThingMultiCameraViewV2) mVideoView).createdViews();
            if(list != null ){
                for(View view : list){
                    presenter.generateMonitor(view);
                    if(view instanceof Monitor){
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
            ThingMultiCameraViewV2 multiView = (ThingMultiCameraViewV2) mVideoView;
            LensNameInjector.inject(multiView, mDevId, mContainerView != null ? mContainerView.getContext() : null);
        } else {
            // createdView returns an Object, so only a Monitor gets the media-overlay z-order and
            // is kept in the field for onPause.
            Object view = mVideoView.createdView();
            presenter.generateMonitor(view);
            if(view instanceof Monitor){
                monitor = (Monitor)view;
                monitor.setZOrderMediaOverlay(true);
                monitor.setVisibility(View.VISIBLE);
            }
        }
        //先设置view，再播放
        mVideoView.onResume();
    }
    public void onPause(){
        //主播放器暂停
        if(mVideoView != null){
            // Playback is paused first, then the surfaces are hidden.
            mVideoView.onPause();
            if(isMulti){
                //多镜头隐藏view
                List<View> list = ((ThingMultiCameraViewV2) mVideoView).createdViews();
                if(list != null ){
                    for(View view : list){
                        // Only Monitor views were made visible in onResume, so only they are
                        // hidden here.
                        if(view instanceof Monitor) view.setVisibility(View.GONE);
                    }
                }
            } else {
                //单镜头隐藏view
                if(monitor != null){
                    // Clears the overlay z-order that onResume set, so the hidden surface no
                    // longer sits above other media.
                    monitor.setZOrderMediaOverlay(false);
                    monitor.setVisibility(View.GONE);
                }
            }
        }
    }
    //切换布局样式
    public void switchLayoutStyle(int layoutStyle){
        if(!isMulti || !(mVideoView instanceof ThingMultiCameraViewV2)) return;
        ((ThingMultiCameraViewV2)mVideoView).switchLayoutStyle(layoutStyle);
    }

    public void setMultiCameraViewCallback(ThingMultiCameraViewV2.MultiCameraViewCallback callback) {
        if (!isMulti || !(mVideoView instanceof ThingMultiCameraViewV2)) return;
        ((ThingMultiCameraViewV2) mVideoView).setMultiCameraViewCallback(callback);
    }

    public int nextLayoutStyle(){
        // -1 tells the caller there is no multi view to cycle.
        if(!isMulti || !(mVideoView instanceof ThingMultiCameraViewV2)) return -1;
        return ((ThingMultiCameraViewV2)mVideoView).nextLayoutStyle();
    }

    public ThingMultiCameraViewV2 getMultiCameraView() {
        // Returns null on single-lens devices, so callers must check for null before use.
        if (!isMulti || !(mVideoView instanceof ThingMultiCameraViewV2)) return null;
        return (ThingMultiCameraViewV2) mVideoView;
    }

    public ThingCameraView getVideoView() {
        return mVideoView;
    }

    /**
     * Both paths share this callback. onCreated binds the new view to the presenter, then applies
     * fixed Eapil template, mode and render-type values to it.
     */
    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            //创建成功-设置view
            presenter.generateMonitor(view);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
        }
        @Override
        public void videoViewClick() {
            // The flag is applied and then flipped: the first click passes true, the second passes
            // false, and the pattern repeats.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            if (viewClick != null){
                viewClick.onVideoClick();
            }
        }
    };
}
