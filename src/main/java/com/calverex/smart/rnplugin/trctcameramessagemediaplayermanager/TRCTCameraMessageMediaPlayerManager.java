/*
 * Provides a React Native view for camera message video. Each ThingCameraView it creates is wired
 * so that, once the view reports its camera object, that object is handed to the shared
 * RNThingCameraManager singleton. Host pause and resume go only to the most recently created view,
 * and the two setters adjust double-click and rotation on whichever view they are given.
 */
package com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;

public class TRCTCameraMessageMediaPlayerManager extends SimpleViewManager<ThingCameraView> implements ITRCTCameraMessageMediaPlayerManagerSpec<ThingCameraView>, LifecycleEventListener {

    private ReactContext mReactContext;

    /**
     * Holds only the latest view from createViewInstance; each new instance replaces it, so pause
     * and resume reach just the newest view.
     */
    private ThingCameraView cameraView;

    /**
     * Both fields are overwritten on every call, and binding runs before the view is returned, so
     * the callback is attached before the view reaches the caller.
     */
    @Override
    public ThingCameraView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        mReactContext.addLifecycleEventListener(this);
        cameraView = new ThingCameraView(mReactContext);
        bindCameraView(mReactContext, cameraView);
        return cameraView;
    }

    private void bindCameraView(ReactContext context, ThingCameraView video) {
        video.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object camera) {
                // Runs when the view reports that its camera object exists; the object is passed
                // unchanged to the singleton's setCloudVideo2CameraP2P.
                RNThingCameraManager.getInstance().setCloudVideo2CameraP2P(camera);
            }
        });
        // The callback is set before this call so that an onCreated raised while the video view is
        // being created still reaches it.
        video.createVideoView(2);
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public String getName() {
        return "TYRCTCameraMessageMediaPlayerManager";
    }

    /**
     * 暂停
     */
    @Override
    public void onHostPause() {
        // cameraView stays null until the first createViewInstance, so a pause or resume before
        // then does nothing.
        if (null != cameraView) {
            cameraView.onPause();
        }
    }

    @Override
    public void onHostResume() {
        if (null != cameraView) {
            cameraView.onResume();
        }
    }

    /**
     * Left empty, so host destruction neither releases the view nor clears cameraView.
     */
    @Override
    public void onHostDestroy() {

    }

    /**
     * 是否支持双击
     * @param view 实例
     * @param scalable 是否支持
     */
    @Override
    @ReactProp(name = "doubleClick")
    public void setDoubleClick(ThingCameraView view, boolean scalable) {
        // A null view is skipped rather than causing an exception; the same guard is used in
        // setRotateZ.
        if (null != view) {
            view.setCameraViewDoubleClickEnable(scalable);
        }
    }

    /**
     * 设置旋转角度
     * @param view 实例
     * @param degree 角度
     */
    @Override
    @ReactProp(name = "rotateZ")
    public void setRotateZ(ThingCameraView view, float degree) {
        if (null != view) {
            view.setRotateAngle(degree);
        }
    }

}
