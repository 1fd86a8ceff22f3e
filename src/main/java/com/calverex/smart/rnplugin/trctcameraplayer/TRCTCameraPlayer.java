/*
 * Exposes a camera player view to React Native by delegating every operation to an ICameraPlayer
 * that TRCTFactory creates in the constructor. View creation, change events and each property
 * setter forward to that implementation with the same view. When the factory returns null, the
 * setters and onChange do nothing and createViewInstance returns null. Most setters pass straight
 * through under the same name, but smallVideoViewsHidden and toolbarFolding call implementation
 * methods with different names.
 */
package com.calverex.smart.rnplugin.trctcameraplayer;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.TRCTFactory;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;

public class TRCTCameraPlayer extends SimpleViewManager<ThingCameraView> implements ITRCTCameraPlayerSpec<ThingCameraView> {
    /**
     * Set once per manager and never reassigned; it may be null, which is why every forwarding
     * call checks it first.
     */
    private final ICameraPlayer<ThingCameraView> impl;

    public TRCTCameraPlayer(ReactContext reactContext) {
        // The implementation depends on the context given here, not on the context later passed to
        // createViewInstance.
        impl = TRCTFactory.createCameraPlayer(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCameraPlayer";
    }

    @Override
    public void onChange(View view, WritableMap event) {
        // The event map is passed through unchanged; nothing is added to it here.
        if (impl != null) impl.onChange(view, event);
    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext reactContext) {
      if (impl != null) {
          // The implementation's result is cast to ThingCameraView, so a different view type would
          // throw ClassCastException at this point.
          return (ThingCameraView) impl.createViewInstance(reactContext);
      }
      // With no implementation, no view is produced and null goes back to the caller.
      return null;
    }

    /**
     * 动作
     * @param view 实例
     * @param action 动作类型
     */
    @Override
    @ReactProp(name = "action")
    public void setAction(ThingCameraView view, int action) {
        // The action code is forwarded unchanged; its meaning is decided by the implementation.
        if (impl != null) impl.setAction(view, action);
    }

    /**
     * 设备 ID
     * @param view 实例
     * @param devId 设备 ID
     */
    @Override
    @ReactProp(name = "devId")
    public void setDevId(ThingCameraView view, String devId) {
        // No check for a null or empty devId is made here; the value goes straight to the
        // implementation.
        if (impl != null) impl.setDevId(view, devId);
    }

    /**
     * 双目摄像机联动旋转开关
     * @param view 实例
     * @param scalable 是否支持
     */
    @Override
    @ReactProp(name = "enableBinocularCameraLinkage")
    public void setEnableBinocularCameraLinkage(ThingCameraView view, boolean scalable) {
        if (impl != null) impl.setEnableBinocularCameraLinkage(view, scalable);
    }

    /**
     * 最大缩放
     * @param view 实例
     * @param maxScaleMultiple 倍数
     */
    @Override
    @ReactProp(name = "maxScaleMultiple")
    public void setMaxScaleMultiple(ThingCameraView view, float maxScaleMultiple) {
        if (impl != null) impl.setMaxScaleMultiple(view, maxScaleMultiple);
    }

    /**
     * 方向键是否需要响应手势移动事件
     * @param view 实例
     * @param enable true 响应， false 不响应
     */
    @Override
    @ReactProp(name = "pTZControllable")
    public void setPTZControllable(ThingCameraView view, boolean enable) {
        if (impl != null) impl.setPTZControllable(view, enable);
    }

    /**
     * 设置旋转角度
     * @param view 实例
     * @param degree 角度
     */
    @Override
    @ReactProp(name = "rotateZ")
    public void setRotateZ(ThingCameraView view, float degree) {
        if (impl != null) impl.setRotateZ(view, degree);
    }

    /**
     * 是否支持 缩放
     * @param view 实例
     * @param scalable 是否支持
     */
    @Override
    @ReactProp(name = "scalable")
    public void setScalable(ThingCameraView view, boolean scalable) {
        if (impl != null) impl.setScalable(view, scalable);
    }

    /**
     * 视图比例
     * @param view 实例
     * @param scaleModef 比例模式
     */
    @Override
    @ReactProp(name = "scaleMode")
    public void setScaleMode(ThingCameraView view, int scaleModef) {
        if (impl != null) impl.setScaleMode(view, scaleModef);
    }

    /**
     * 缩放倍数
     * @param view 实例
     * @param scaleMultiple 倍数
     */
    @Override
    @ReactProp(name = "scaleMultiple")
    public void setScaleMultiple(ThingCameraView view, float scaleMultiple) {
        if (impl != null) impl.setScaleMultiple(view, scaleMultiple);
    }

    /**
     * 方向键具体设置
     * @param view 实例
     */
    @Override
    @ReactProp(name = "setAvailableRockerDirections")
    public void setSetAvailableRockerDirections(ThingCameraView view, ReadableMap docking) {
        // The map is passed on without being read here; interpreting its keys is left to the
        // implementation.
        if (impl != null) impl.setSetAvailableRockerDirections(view, docking);
    }

    /**
     * 双目摄像机联动旋转界面提示开关
     * @param view 实例
     * @param scalable 是否支持
     */
    @Override
    @ReactProp(name = "showBinocularCameraTips")
    public void setShowBinocularCameraTips(ThingCameraView view, boolean scalable) {
        if (impl != null) impl.setShowBinocularCameraTips(view, scalable);
    }


    /**
     * 小窗口的隐藏
     * @param view 实例
     * @param hidden 是否隐藏或者回显
     */
    @Override
    @ReactProp(name = "smallVideoViewsHidden")
    public void setSmallVideoViewsHidden(ThingCameraView view, boolean hidden) {
        // Routed to setSmallWindowHide rather than a method of the same name, so look for that
        // name when tracing this property.
        if (impl != null) impl.setSmallWindowHide(view, hidden);
    }


    /**
     * 是否展开底部功能栏
     * @param view 实例
     * @param folding 是否展开底部功能栏
     */
    @Override
    @ReactProp(name = "toolbarFolding")
    public void setToolbarFolding(ThingCameraView view, boolean folding) {
        // Routed to expandVertical with the flag passed as is, so folding is not inverted on the
        // way through.
        if (impl != null) impl.expandVertical(view, folding);
    }

    /**
     * 设置追踪状态
     * @param view 实例
     * @param should 是否支持
     */
    @Override
    @ReactProp(name = "trackingStatus")
    public void setTrackingStatus(ThingCameraView view, boolean should) {
        // The boolean is forwarded unchanged to setTrackingStatus.
        if (impl != null) impl.setTrackingStatus(view, should);
    }

}
