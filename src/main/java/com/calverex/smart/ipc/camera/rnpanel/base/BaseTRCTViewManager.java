package com.calverex.smart.ipc.camera.rnpanel.base;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;

/**
 * TRCT开头的都是在ReactNative可以识别的类
 * 此类为做View管理功能
 *
 */
public interface BaseTRCTViewManager<T extends View> {

    /**
     * 获取生成View实例
     * @param reactContext
     * @return
     */
    T createViewInstance(ThemedReactContext reactContext);

}
