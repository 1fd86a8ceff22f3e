/*
 * Connects a React Native camera view to the camera SDK: createViewInstance builds either a plain
 * view or a split multi-view, and the JS props and actions below then configure it and bind it to
 * a device through RNCameraLinker. Attached views are kept on a stack, so host pause, resume and
 * orientation events act only on the most recently attached view. setDevId records each view's
 * device id by identity hash and initializes the view on its UI queue. The most recent
 * initialization's dpHelper is shared by PTZ moves and coordinate publishing; host teardown
 * releases every helper created.
 * Results go back to JS as topChange view events and zoomFree device events.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.debug.SrDebugSwitchOverlay;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Registers itself as a React lifecycle listener in the constructor and on the SDK event bus in
 * initCameraView; onHostDestroy removes both.
 */
public class TRCTCameraPlayer implements ICameraPlayer<ThingCameraView> {

    private static final String TAG = "TRCTCameraPlayer";

    /**
     * Key looked up first in the current activity's intent and then in the React context's extra
     * bundle to find the panel's device id.
     */
    public static final String EXTRA_DEVID = "devId";
    /**
     * Views in attach order. The top is the target of pause, resume and orientation handling;
     * views are pushed on attach and removed on detach.
     */
    private final Stack<ThingCameraView> cameraViews = new Stack<>();
    /**
     * Stays null until initCameraView meets a device known to the home data, and is then replaced
     * on every such call, so it always refers to the last initialized device.
     */
    private IThingIPCDpHelper dpHelper;
    private final List<IThingIPCDpHelper> dpHelpers = new ArrayList<>();
    private ReactContext mReactContext;
    /**
     * Forwards zoom changes to JS as a zoomFree device event carrying zoomStatus, scaleStatus and
     * currentVideoScale; nothing is sent while the React context is null.
     */
    private final OnRenderZoomListener onRenderZoomListener = new OnRenderZoomListener() {
        @Override
        public void onZoomFree(float scaleStatus, float currentVideoScale) {
            if (mReactContext != null) {
                // Non-finite inputs are replaced so JS always receives finite numbers: NaN or
                // infinite scaleStatus becomes 0, and a NaN or infinite currentVideoScale becomes
                // 1.
                if (Float.isNaN(scaleStatus) || Float.isInfinite(scaleStatus)) {
                    scaleStatus = 0;
                }
                if (Float.isNaN(currentVideoScale) || Float.isInfinite(currentVideoScale)) {
                    currentVideoScale = 1f;
                }
                // scaleStatus -1 maps to zoomStatus 0, -2 maps to 1, and any other value, for
                // example 1.5, maps to 2.
                int zoomStatus = 2;
                if (scaleStatus == -1) {
                    zoomStatus = 0;
                } else if (scaleStatus == -2) {
                    zoomStatus = 1;
                }
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("zoomStatus", zoomStatus);
                writableMap.putDouble("scaleStatus", scaleStatus);
                writableMap.putDouble("currentVideoScale", currentVideoScale);
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("zoomFree", writableMap);
            }
        }
    };

    /**
     * Keyed by System.identityHashCode, so a lookup matches the exact view instance regardless of
     * equals. Only setDevId fills it, and a repeat call for the same view overwrites the earlier
     * id.
     */
    private final Map<Integer, String> code2DevIdMap = new HashMap<>();

    /**
     * With a null context no lifecycle listener is registered, so the host pause, resume and
     * destroy callbacks never arrive.
     */
    public TRCTCameraPlayer(ReactContext reactContext) {
        mReactContext = reactContext;
        L.i(TAG, "TRCTCameraPlayer reactContext " + reactContext);
        if (mReactContext != null) {
            mReactContext.addLifecycleEventListener(this);
        }
    }

    /**
     * The listener must be added before React attaches the view, or the first attach is missed. It
     * removes itself on the first detach, so a view attached again later is not pushed a second
     * time.
     */
    private void addOnAttachStateChangeListener(final ThingCameraView finalThingCameraView) {
        finalThingCameraView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                L.i(TAG, "attach " + v);
                if (v instanceof ThingCameraView) {
                    cameraViews.push((ThingCameraView) v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                L.i(TAG, "detached " + v);
                if (v instanceof ThingCameraView) {
                    cameraViews.remove(v);
                }
                finalThingCameraView.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * A split view binds every sub-view it created to the same device id; a plain view binds only
     * its single created view.
     */
    private void bindView2Camera(String devId, ThingCameraView newCameraView) {
        if (newCameraView instanceof ThingMultiCameraView) {
            for (View view : ((ThingMultiCameraView) newCameraView).createdViews()) {
                RNCameraLinker.getInstance().bindView2Camera(devId, view);
            }
        } else {
            RNCameraLinker.getInstance().bindView2Camera(devId, newCameraView.createdView());
        }
    }

    /**
     * Returns an empty string for a view never passed to setDevId, and callers then bind with that
     * empty id.
     */
    private String getDevIdOfView(ThingCameraView view) {
        int code = System.identityHashCode(view);
        String devId = "";
        if (code2DevIdMap.containsKey(code)) {
            devId = code2DevIdMap.get(code);
        }
        return devId;
    }

    /**
     * The intent extra wins when it is present. The bundle is consulted only when there is no
     * activity or the intent lacks the key, and the result is an empty string when neither source
     * has it.
     */
    private String getExtraDevid() {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        BaseBundle bundle = getReactApplicationContext().getExtra();
        String devId = "";
        if (activity != null && activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {
            devId = activity.getIntent().getStringExtra(EXTRA_DEVID);
        } else if (bundle != null && bundle.containsKey(EXTRA_DEVID)) {
            devId = bundle.getString(EXTRA_DEVID);
        }
        L.i(TAG, "getExtraDevid  deviceId:" + devId + " activity:" + activity + " bundle:" + bundle);
        return devId;
    }

    /**
     * Returns null for an empty stack; every caller checks for null before acting.
     */
    private ThingCameraView getTopCameraView() {
        if (cameraViews.isEmpty()) {
            return null;
        }
        return cameraViews.peek();
    }

    /**
     * The DP helper, view callback, video view and zoom listener are set up only when the home
     * data knows the device. The debug overlay and the PTZ check run either way, and the PTZ check
     * reads whatever dpHelper the field currently holds.
     */
    private void initCameraView(ThingCameraView cameraView, String devId) {
        // Subscribes this object to SDK events; onHostDestroy unsubscribes it.
        ThingSdk.getEventBus().register(this);
        DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (device != null) {
            dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
            dpHelpers.add(dpHelper);
            TRCTCreateVideoViewCallback videoViewCallback = new TRCTCreateVideoViewCallback(devId, mReactContext, dpHelper);
            // The callback is attached before createVideoView runs, so it is already in place when
            // the video view is created for the device.
            cameraView.setViewCallback(videoViewCallback);
            cameraView.createVideoView(devId);
            cameraView.setZoomListener(onRenderZoomListener);
        }
        L.i(TAG, "initCameraView devId " + devId + " deviceBean=" + device);
        //DebugHUD
        SrDebugSwitchOverlay.attachIfEligible(cameraView, devId);
        // PTZ gestures are enabled only when the device reports the ptz_control DP code. Each
        // render direction starts a pan or tilt that way, and onCancel stops the movement.
        if (null != dpHelper  && dpHelper.querySupportByDPCode("ptz_control")) {
            L.i(TAG, "initCameraView  supportPTZ");
            cameraView.supportPTZ();
            cameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onRight() {
                    // The field is re-read at gesture time, so a move goes to whichever helper the
                    // most recent initialization created.
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.RIGHT);
                    }
                }

                @Override
                public void onLeft() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.LEFT);
                    }
                }

                @Override
                public void onDown() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.DOWN);
                    }
                }

                @Override
                public void onUp() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.UP);
                    }
                }

                @Override
                public void onCancel() {
                    if (dpHelper != null) {
                        DpHelperExtendKt.stopPtz(dpHelper);
                    }
                }
            });
        }

    }

    /**
     * Returns true only when the config lists "preview" among its unsplit pages; a null config or
     * a null list counts as split.
     */
    private boolean isPreviewUnsplit(ThingVideoSplitInfo splitInfo) {
        if (splitInfo == null) {
            return false;
        }
        List<String> unsplitPages = splitInfo.getUnsplit_pages();
        if (unsplitPages != null && unsplitPages.contains("preview")) {
            return true;
        }
        return false;
    }

    /**
     * Initializes the view only when the intent or the extras supply a device id. Otherwise it
     * waits for setDevId to provide one.
     */
    public void initCameraBindView(ThemedReactContext reactContext, ThingCameraView cameraView) {
        L.i(TAG, "initCameraBindView");
        String devId = getExtraDevid();
        if (!TextUtils.isEmpty(devId)) {
            initCameraView(cameraView, devId);
        }
    }

    @Override
    public void onChange(View view, WritableMap writableMap) {
        // A view event is sent to JS as topChange addressed by the view's id, and it is dropped
        // when the context or the view is null.
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", writableMap);
    }

    /**
     * 标记横竖屏标记
     *
     * @param model
     */
    public void onEvent(final PanelOrientationEventModel model) {
        L.i(TAG, "setScreenOrientation onEvent");
        if (getReactApplicationContext() == null) {
            return;
        }
        if (getReactApplicationContext().getCurrentActivity() == null) {
            return;
        }
        // The orientation is applied on the UI thread and only to the top view, and only when that
        // view is a split multi-view; plain views ignore it.
        getReactApplicationContext().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThingCameraView optView = getTopCameraView();
                if (optView instanceof ThingMultiCameraView) {
                    ((ThingMultiCameraView) optView).setScreenOrientation(model.orientation);
                }
            }
        });
    }

    @Override
    public void onHostDestroy() {
        // Teardown order: release the DP helpers, leave the event bus, then stop receiving
        // lifecycle callbacks from the React context.
        for (IThingIPCDpHelper helper : dpHelpers) {
            helper.onDestroy();
        }
        dpHelpers.clear();
        L.d(TAG, "onHostDestroy");
        ThingSdk.getEventBus().unregister(this);
        if (mReactContext != null) {
            mReactContext.removeLifecycleEventListener(this);
        }
    }

    @Override
    public void onHostPause() {
        // Only the top view is paused; views lower on the stack are not touched.
        ThingCameraView cameraView = getTopCameraView();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onHostResume() {
        // The top view is rebound to its recorded device before it resumes, so the linker points
        // at this view again once the host resumes.
        ThingCameraView cameraView = getTopCameraView();
        L.i(TAG, "onHostResume topCameraView:" + cameraView);
        if (cameraView != null) {
            String devId = getDevIdOfView(cameraView);
            L.i(TAG, "onHostResume devId" + devId);
            bindView2Camera(devId, cameraView);
            cameraView.onResume();
        }
    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext reactContext) {
        L.i(TAG, "createViewInstance reactContext " + reactContext);
        // The device id is read first because the camera config for that id decides which kind of
        // view to build.
        String devId = getExtraDevid();
        // The React context itself serves as the view's context unless the host context has a
        // current activity, in which case the plain view is built on that activity.
        ContextWrapper context = reactContext;
        if (reactContext != null) {
            ReactContext hostContext = reactContext.e;
            if (hostContext.hasCurrentActivity()) {
                context = hostContext.getCurrentActivity();
            }
        }
        L.i(TAG, "createViewInstance context " + context);
        ThingCameraView cameraView = new ThingCameraView(context);
        // For example, a config that supports segmentation and whose unsplit pages omit "preview"
        // yields a ThingMultiCameraView. If "preview" is listed, or no core or config exists, the
        // plain view built above is kept.
        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
        if (ipcCore != null) {
            ICameraConfigInfo cameraConfig = ipcCore.getCameraConfig(devId);
            ThingVideoSplitInfo splitInfo = cameraConfig != null ?cameraConfig.getCameraVideoSegmentationModel() : null;
            boolean isPreviewUnsplit = isPreviewUnsplit(splitInfo);
            boolean isSupportVideoSegmentation = cameraConfig != null && cameraConfig.isSupportVideoSegmentation();
            if (isSupportVideoSegmentation && !isPreviewUnsplit) {
                L.i(TAG, "createViewInstance isSupportVideoSegmentation true");
                ThingMultiCameraView thingMultiCameraView = new ThingMultiCameraView(reactContext);
                cameraView = thingMultiCameraView;
                // Drag positions in the split view are forwarded to the device as locate
                // coordinates through publishLocateCoordinate.
                thingMultiCameraView.setDragLocationCallback((x, y) -> publishLocateCoordinate(x, y));
                thingMultiCameraView.setThingVideoSplitInfo(splitInfo);
                // The split view is sized to the full screen width in pixels.
                int width = reactContext.getResources().getDisplayMetrics().widthPixels;
                thingMultiCameraView.setCameraViewWidth(width);
            }
        }
        // Attach tracking is installed before initialization, so the view joins the stack as soon
        // as React attaches it.
        addOnAttachStateChangeListener(cameraView);
        initCameraBindView(reactContext, cameraView);
        return cameraView;
    }

    @Override
    public void expandVertical(ThingCameraView cameraView, boolean toolbarFolding) {
        L.d(TAG, "expandVertical toolbarFolding=" + toolbarFolding);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).changeExpandVertical(toolbarFolding);
        }
    }

    @Override
    public void setAction(final ThingCameraView cameraView, int action) {
        // Every action resolves this view's recorded device id first. Actions 1 and 3 defer
        // binding with post and bind only when the top activity is the smart panel activity, and 3
        // also registers a null P2P listener. Action 2 binds at once and emits topChange with key
        // "preview"; 0 and 5 only bind, and any other value does nothing.
        final String devId = getDevIdOfView(cameraView);
        if (action == 1) {
            // Only the post call is guarded, so a throw while scheduling is logged instead of
            // reaching the bridge.
            try {
                cameraView.post(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "top: " + ActivityUtils.getTopActivity());
                        if (ActivityUtils.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                            bindView2Camera(devId, cameraView);
                        }
                    }
                });
            } catch (Throwable e) {
                L.e(TAG, e.toString());
            }
        } else if (action == 2) {
            bindView2Camera(devId, cameraView);
            WritableMap map = Arguments.createMap();
            map.putString("key", "preview");
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(cameraView.getId(), "topChange", map);

        } else if (action == 3) {
            cameraView.post(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                        bindView2Camera(devId, cameraView);
                        RNCameraLinker.getInstance().registerOnP2PCameraListener(devId, null);
                    } else {
                        L.i(TAG, "setAction ignore, current activity is not ThingRCTSmartPanelActivity");
                    }
                }
            });

        } else if (action == 0 || action == 5) {
            bindView2Camera(devId, cameraView);
        }

    }

    @Override
    public void setCoverImage(ThingCameraView cameraView, ReadableMap readableMap) {
        // the map carries the cover's secret key, so it is not logged
        L.d(TAG, "setCoverImage hasParams=" + (readableMap != null));
        // Both url and secretK are read before the cover is applied. Any exception while reading
        // the map or setting the cover is caught and logged, and the cover is left unchanged.
        if (cameraView == null || readableMap == null) {
            return;
        }
        try {
            String url = readableMap.getString("url");
            String secretK = readableMap.getString("secretK");
            cameraView.setCoverImage(url, secretK);
        } catch (Exception e) {
            L.e(TAG, "setCoverImage params parse error");
        }
    }

    @Override
    public void setDevId(final ThingCameraView cameraView, final String devId) {
        // The id is recorded before posting, so getDevIdOfView and setAction see it at once, while
        // initialization waits for the view's message queue.
        code2DevIdMap.put(System.identityHashCode(cameraView), devId);
        L.i(TAG, "setDevId  devId:" + devId);
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "setDevId  view.post view:" + cameraView);
                initCameraView(cameraView, devId);
            }
        });
    }

    @Override
    public void setEnableBinocularCameraLinkage(ThingCameraView cameraView, boolean enable) {
        L.d(TAG, "setEnableBinocularCameraLinkage enableBinocularCameraLinkage=" + enable);
        // Binocular linkage, binocular tips and small-window hiding exist only on the split
        // multi-view; a plain view ignores these props.
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setEnableBinocularCameraLinkage(enable);
        }
    }

    @Override
    public void setMaxScaleMultiple(ThingCameraView cameraView, float scale) {
        // This setter and the plain setters below ignore a null view and otherwise pass the value
        // straight to the view.
        if (cameraView != null) {
            cameraView.setMaxScaleFactor(scale);
        }
    }

    @Override
    public void setPTZControllable(ThingCameraView cameraView, boolean ptzControllable) {
        if (cameraView != null) {
            cameraView.setPTZControllable(ptzControllable);
        }
    }

    @Override
    public void setRotateZ(ThingCameraView cameraView, float rotateZ) {
        if (cameraView != null) {
            cameraView.setRotateAngle(rotateZ);
        }
    }

    @Override
    public void setScalable(ThingCameraView cameraView, boolean scalable) {
        if (cameraView != null) {
            cameraView.setScalable(scalable);
        }
    }

    @Override
    public void setScaleMode(ThingCameraView cameraView, int mode) {
        if (cameraView != null) {
            cameraView.setMonitorScaleMode(mode);
        }
    }

    @Override
    public void setScaleMultiple(ThingCameraView cameraView, float scale) {
        if (cameraView != null) {
            cameraView.setMonitorScaleMultiple(scale);
        }
    }

    @Override
    public void setSetAvailableRockerDirections(ThingCameraView cameraView, ReadableMap readableMap) {
        if (cameraView == null || readableMap == null) {
            return;
        }
        try {
            // rockerEnabled is applied first. The indicator and the four direction keys are read
            // only when it is true, so a disabled rocker needs no other keys. A parse failure
            // after that step leaves the rocker enabled with only the settings applied before the
            // failure.
            boolean rockerEnabled = readableMap.getBoolean("rockerEnabled");
            cameraView.setRockerEnabled(rockerEnabled);
            if (rockerEnabled) {
                boolean showIndicator = readableMap.getBoolean("showIndicator");
                cameraView.setRockerArrowIndicatorVisibility(showIndicator);

                boolean shouldShowLeftArrow = readableMap.getBoolean("left");
                boolean shouldShowRightArrow = readableMap.getBoolean("right");
                boolean shouldShowUpArrow = readableMap.getBoolean("up");
                boolean shouldShowDownArrow = readableMap.getBoolean("down");
                cameraView.setAvailableRockerDirection(shouldShowLeftArrow, shouldShowRightArrow, shouldShowUpArrow, shouldShowDownArrow);
            }
        } catch (Exception e) {
            L.d(TAG, "params parse error");
            return;
        }
    }

    @Override
    public void setShowBinocularCameraTips(ThingCameraView cameraView, boolean showBinocularCameraTips) {
        L.d(TAG, "setShowBinocularCameraTips showBinocularCameraTips=" + showBinocularCameraTips);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setShowBinocularCameraTips(showBinocularCameraTips);
        }
    }

    @Override
    public void setShowCover(ThingCameraView cameraView, boolean isShowCover) {
        if (cameraView != null) {
            cameraView.isShowCover(isShowCover);
        }
    }

    @Override
    public void setSmallWindowHide(ThingCameraView cameraView, boolean smallWindowHide) {
        L.d(TAG, "setSmallWindowHide " + smallWindowHide);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setSmallWindowHide(smallWindowHide);
        }
    }

    @Override
    public void setTrackingStatus(ThingCameraView cameraView, boolean trackingStatus) {
        if (cameraView != null) {
            cameraView.setTrackingStatus(trackingStatus);
        }
    }

    /**
     * Returns the context given to the constructor, which may be null. The zoom listener, onChange
     * and onEvent all read it here.
     */
    public ReactContext getReactApplicationContext(){
        return mReactContext;
    }

    /**
     * Each coordinate is multiplied by 100, truncated toward zero and joined as "x,y"; for example
     * 0.256 and 0.5 become "25,50". The publish result is only logged.
     */
    private void publishLocateCoordinate(float newX, float  newY){
        if (dpHelper == null) {
            return;
        }
        int x = (int) (newX * 100);
        int y = (int) (newY * 100);
        String value = x + "," + y;
        L.i(TAG, "createViewInstance publish dp ipc_multi_locate_coor  value=" + value);
        dpHelper.publishDps("ipc_multi_locate_coor", value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG, "createViewInstance publish dp ipc_multi_locate_coor error" + code);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "createViewInstance publish dp ipc_multi_locate_coor success");
            }
        });
    }

}
