/*
 * Exposes RNCameraView to React Native as a native view registered under the JS name
 * TYRCTCameraViewManager, and forwards the flashMode, pictureSize and type props straight to the
 * view. createViewInstance stores the context it receives. onMountError later uses that stored
 * context to send an onMountError event to JS, addressed by the view's id, so no such event can go
 * out before a view has been created.
 */
package com.calverex.smart.rnplugin.trctcameraviewmanager;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.rnplugin.trctcameraviewmanager.camera.RNCameraView;

import java.util.HashMap;
import java.util.Map;


public class TRCTCameraViewManager extends SimpleViewManager<RNCameraView>  implements ITRCTCameraViewManagerSpec<RNCameraView>
{
    /**
     * Assigned by each createViewInstance call and shared by every view this manager creates; it
     * is null before the first view exists.
     */
    private ReactContext mReactContext;

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return new HashMap<>();
    }

    @Override
    public String getName() {
        return "TYRCTCameraViewManager";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public RNCameraView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new RNCameraView(reactContext);
    }

    @ReactProp(name = "flashMode")
    @Override
    public void setFlashMode(RNCameraView view, String flashMode) {
        view.setFlashMode(flashMode);
    }

    @ReactProp(name = "pictureSize")
    @Override
    public void setPictureSize(RNCameraView view, String pictureSize) {
        view.setPictureSize(pictureSize);
    }

    @ReactProp(name = "type")
    @Override
    public void setType(RNCameraView view, String type) {
        view.setType(type);
    }

    @Override
    public void onMountError(View view, WritableMap error) {
        // Both checks matter: the context stays null until createViewInstance has run, and the
        // event is routed by view.getId().
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMountError", error);
        }
    }
}
