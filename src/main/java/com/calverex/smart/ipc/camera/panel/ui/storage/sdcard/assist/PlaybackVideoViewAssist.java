/*
 * Picks the playback video surface for a device and ties it to the presenter's monitors: a
 * multi-lens view inflated from a ViewStub when the camera config allows split screens, otherwise
 * the single playback view. The constructor chooses the view at once, then init must be called to
 * attach the callback, create the video views and set the zoom listener. The chosen view and the
 * isMulti flag are fixed after construction; every multi-only method does nothing or returns a
 * default when isMulti is false. onResume and onPause re-register and show the monitors, or hide
 * them, around the view's own lifecycle.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.IdRes;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.LensNameInjector;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.List;

public class PlaybackVideoViewAssist {
    private static final String TAG = "[STORAGE]PlaybackVideoViewAssist";

    private final View mContainerView;

    private Activity activity;
    private IPlayBackPresenter presenter;

    private String mDevId;
    private ThingCameraView mVideoView;
    /**
     * True only after the multi-lens view was inflated and is a ThingMultiCameraViewV2, so it is
     * what gates every multi-only branch and cast below.
     */
    private boolean isMulti = false;
    /**
     * Value passed to setAutoRotation on each click before being flipped, so the first click
     * passes true, the second false, and so on.
     */
    private boolean autoRotation = true;
    /**
     * Stored by init and applied later in onCreated, so it only affects views created after init.
     */
    private int rotateZ = 0;
    private VideoViewClick viewClick;

    /**
     * Set only by the single-lens branch of onResume; onPause uses it to lower its z-order and
     * hide it.
     */
    Monitor monitor;

    public PlaybackVideoViewAssist(Activity activity, View mContainerView, IPlayBackPresenter iPlayBackPresenter, String mDevId) {
        this.activity = activity;
        this.mContainerView = mContainerView;
        this.presenter = iPlayBackPresenter;
        this.mDevId = mDevId;
        findView();
    }

    private ThingVideoSplitInfo getSplitInfoModel() {
        // Returns null when there is no camera instance or no config for this device, and init
        // then leaves the split info unset.
        if (ThingIPCSdk.getCameraInstance() == null) return null;
        ICameraConfigInfo cameraConfig = ThingIPCSdk.getCameraInstance().getCameraConfig(mDevId);
        if (cameraConfig != null) {
            return cameraConfig.getCameraVideoSegmentationModel();
        }
        return null;
    }

    /**
     * 判断配置上是否多摄（是否可以切分屏模式）
     */
    private boolean isMultiCameraDevice() {
        // Needs a camera instance, a config that supports segmentation and split info whose P_v is
        // at least 3; a P_v of 2, for example, returns false and the single view is used.
        if (ThingIPCSdk.getCameraInstance() == null) {
            return false;
        }
        ICameraConfigInfo cameraConfig = ThingIPCSdk.getCameraInstance().getCameraConfig(mDevId);
        if (cameraConfig != null) {
            if (cameraConfig.isSupportVideoSegmentation()) {
                ThingVideoSplitInfo cameraVideoSegmentationModel = cameraConfig.getCameraVideoSegmentationModel();
                if (cameraVideoSegmentationModel != null && cameraVideoSegmentationModel.getP_v() >= 3) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 将多摄新View切换到短编视图
     */
    private static void setShortScreen(ThingMultiCameraViewV2 multiCameraView) {
        multiCameraView.switchScreenMode(ScreenMode.SHORT.getCode());
    }

    /**
     * 应用分屏模式（单摄时忽略）
     */
    public void applyScreenMode(int screenMode) {
        // Ignored on single-lens devices, since there is no split screen to switch.
        if (!isMulti) {
            return;
        }
        if (mVideoView instanceof ThingMultiCameraViewV2) {
            ((ThingMultiCameraViewV2) mVideoView).switchScreenMode(screenMode);
        }
    }

    /**
     * 获取多摄当前分屏模式码（单摄默认短编 ShortEdit）
     */
    public int getCurScreenModeCode() {
        // Single-lens devices always report the short mode code, the same default used when the
        // view is not multi-lens.
        if (!isMulti) {
            return ScreenMode.SHORT.getCode();
        }
        if (mVideoView instanceof ThingMultiCameraViewV2) {
            return ((ThingMultiCameraViewV2) mVideoView).getCurScreenMode().getCode();
        }
        return ScreenMode.SHORT.getCode();
    }

    public ThingMultiCameraViewV2 getMultiCameraView() {
        if (!isMulti) {
            return null;
        }
        if (mVideoView instanceof ThingMultiCameraViewV2) {
            return (ThingMultiCameraViewV2) mVideoView;
        }
        return null;
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return mContainerView.findViewById(id);
    }

    /**
     * Runs only from the constructor, before init, so the choice of view is made once per
     * instance.
     */
    private void findView() {
        // 1. 尝试inflate多摄布局（仅在确有多摄能力时）
        if (isMultiCameraDevice()) {
            try {
                // Any failure while inflating is caught and logged, leaving mVideoView null so the
                // single-view branch below takes over.
                ViewStub viewStub = findViewById(R.id.stub_camera_video_view_multi);
                if (viewStub != null) {
                    View multiView = viewStub.inflate();
                    if (multiView instanceof ThingMultiCameraViewV2) {
                        mVideoView = (ThingCameraView) multiView;
                        isMulti = true;
                        // 隐藏单路视图
                        View singleTex = findViewById(R.id.camera_playback_video_view);
                        if (singleTex != null) singleTex.setVisibility(View.GONE);
                    }
                }
            } catch (Throwable t) {
                L.e(TAG, "inflate multi camera view failed, fallback single: " + t.getMessage());
            }
        }
        // 2. 单摄或失败回退
        if (mVideoView == null) {
            mVideoView = findViewById(R.id.camera_playback_video_view);
            isMulti = false;
        }
    }

    /**
     * Call once after construction and before onResume; number is only used by the single-view
     * branch, and rotateZ is kept for onCreated.
     */
    public void init(int number, int rotateZ, VideoViewClick viewClick, OnRenderZoomListener zoomListener) {
        this.viewClick = viewClick;
        this.rotateZ = rotateZ;
        if (isMulti) {
            ThingMultiCameraViewV2 multiCameraViewV2 = (ThingMultiCameraViewV2) mVideoView;
            // The callback is attached before createVideoView, in both branches.
            multiCameraViewV2.setViewCallback(callback);
            ThingVideoSplitInfo splitInfoModel = getSplitInfoModel();
            if (splitInfoModel != null) {
                multiCameraViewV2.setThingVideoSplitInfo(splitInfoModel);
            }
            multiCameraViewV2.showSelectionBorder(false);
            multiCameraViewV2.createVideoView(mDevId);
            // 镜头命名文案注入
            LensNameInjector.inject(multiCameraViewV2, mDevId, mContainerView != null ? mContainerView.getContext() : null);
            // Each created lens view is registered with the presenter as a monitor, one per lens.
            List<View> views = multiCameraViewV2.createdViews();
            if (views != null) {
                for (View view : views) {
                    presenter.generateMonitor(view);
                }
            }
            // Posted to the view's message queue so the short screen mode is applied after the
            // current setup pass finishes.
            multiCameraViewV2.post(() -> setShortScreen(multiCameraViewV2));
        } else {
            mVideoView.setViewCallback(callback);
            mVideoView.createVideoView(number);
        }
        // The zoom listener is set for both multi and single views.
        mVideoView.setZoomListener(zoomListener);
    }

    /**
     * Shared by both view types: onCreated registers the new view with the presenter and applies
     * the Eapil settings and the stored rotateZ; a click toggles auto rotation and then notifies
     * viewClick if set.
     */
    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {

        @Override
        public void onCreated(Object view) {
            presenter.generateMonitor(view);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            mVideoView.setRotateAngle(rotateZ);
        }

        @Override
        public void videoViewClick() {
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            if (viewClick != null) {
                viewClick.onVideoClick();
            }
        }
    };

    public interface VideoViewClick {
        void onVideoClick();
    }

    public boolean isMulti() {
        return isMulti;
    }

    /**
     * 切换布局类型（仅多摄有效）
     */
    public int nextLayoutStyle() {
        // Returns -1 for single-lens devices, where there is no layout to cycle.
        if (isMulti && mVideoView instanceof ThingMultiCameraViewV2) {
            return ((ThingMultiCameraViewV2) mVideoView).nextLayoutStyle();
        }
        return -1;
    }

    /**
     * 切换到指定布局类型（仅多摄有效）
     */
    public void switchLayoutStyle(int layoutStyle) {
        if (isMulti && mVideoView instanceof ThingMultiCameraViewV2) {
            ((ThingMultiCameraViewV2) mVideoView).switchLayoutStyle(layoutStyle);
        }
    }

    /**
     * 横屏模式切换竖屏布局（仅多摄有效）
     */
    public void switchToPortraitByLandscapeLayout() {
        if (isMulti && mVideoView instanceof ThingMultiCameraViewV2) {
            ((ThingMultiCameraViewV2) mVideoView).switchToPortraitMode();
        }
    }

    // 多摄切换回调（若需外部感知布局/分屏切换）
    public void setMultiCameraViewCallback(ThingMultiCameraViewV2.MultiCameraViewCallback callback) {
        if (isMulti && mVideoView instanceof ThingMultiCameraViewV2) {
            ((ThingMultiCameraViewV2) mVideoView).setMultiCameraViewCallback(callback);
        }
    }

    /**
     * Returns early when no view was found; otherwise each resume registers the monitors with the
     * presenter again and makes them visible before the view itself is resumed.
     */
    public void onResume() {
        if (this.mVideoView == null) return;
        if (isMulti) {
            ThingMultiCameraViewV2 multiCameraViewV2 = (ThingMultiCameraViewV2) mVideoView;
            List<View> views = multiCameraViewV2.createdViews();
            if (views != null) {
                for (View view : views) {
                    presenter.generateMonitor(view);
                    if (view instanceof Monitor) {
                        ((Monitor) view).setVisibility(View.VISIBLE);
                    }
                }
            }
            ThingMultiCameraViewV2 mv = (ThingMultiCameraViewV2) mVideoView;
            // Lens names are injected again on every resume, as in init.
            LensNameInjector.inject(mv, mDevId, mContainerView != null ? mContainerView.getContext() : null);
        } else {
            Object o = mVideoView.createdView();
            presenter.generateMonitor(o);
            if (o instanceof Monitor) {
                monitor = (Monitor) o;
                // The single monitor is raised with setZOrderMediaOverlay and cached so onPause
                // can undo it.
                monitor.setZOrderMediaOverlay(true);
                monitor.setVisibility(View.VISIBLE);
            }
        }
        // Resumed last, after the monitors are registered and visible.
        this.mVideoView.onResume();
    }

    public void onPause() {
        if (this.mVideoView == null) return;
        // The view is paused first, then its monitors are hidden.
        this.mVideoView.onPause();
        if (isMulti) {
            ThingMultiCameraViewV2 multiCameraViewV2 = (ThingMultiCameraViewV2) mVideoView;
            List<View> views = multiCameraViewV2.createdViews();
            if (views != null) {
                for (View view : views) {
                    if (view instanceof Monitor) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Null when onResume never ran or the created view was not a Monitor, in which case
            // nothing is hidden.
            if (this.monitor != null) {
                this.monitor.setZOrderMediaOverlay(false);
                this.monitor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置最大缩放比例
     *
     * @param scaleFactor 最大缩放比例
     */
    public void setMaxScaleFactor(float scaleFactor) {
        // No null or mode check: relies on findView having found a view.
        mVideoView.setMaxScaleFactor(scaleFactor);
    }

    /**
     * 设置精确缩放比例
     *
     * @param scaleFactor 缩放比例
     */
    public void setExactScaleFactor(float scaleFactor) {
        mVideoView.setExactScaleFactor(scaleFactor);
    }
}
