/*
 * Native module, registered under the JS name TYRCTCameraViewMotionManager, that takes photos from
 * a mounted RNCameraView and checks or requests the camera permission. capturePhoto queues its
 * work as a UI block, so the view is looked up by its React tag when the UI manager runs its
 * blocks. Failures come back through the same completion callback as an error code and a message.
 * requestPermissions stores its callback and asks the current activity for CAMERA with request
 * code 1002; onRequestPermissionsResult then answers that stored callback with a map whose status
 * is granted or denied.
 */
package com.calverex.smart.rnplugin.trctcameraviewmotionmanager;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.calverex.smart.rnplugin.trctcameraviewmanager.camera.RNCameraView;

public class TRCTCameraViewMotionManager extends ReactContextBaseJavaModule implements ITRCTCameraViewMotionManagerSpec, PermissionListener {

    /**
     * Holds the callback from the most recent requestPermissions call. A second request made
     * before the result arrives replaces it, so only the latest caller is answered.
     */
    private Callback mRequestCallback;

    public TRCTCameraViewMotionManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCameraViewMotionManager";
    }

    @ReactMethod
    @Override
    public void capturePhoto(int reactTag, Callback completion) {
        // The lookup is placed inside addUIBlock rather than run at once, so it executes when the
        // UI manager processes its queued blocks.
        getReactApplicationContext().getNativeModule(UIManagerModule.class)
                .addUIBlock(new UIBlock(){
                    @Override
                    public void execute(NativeViewHierarchyManager nodesManager) {
                        RNCameraView cameraView = (RNCameraView) nodesManager.resolveView(reactTag);
                        // The cast on the line above sits outside this try, so only errors thrown
                        // by isCameraOpen or takePhoto become E_TAKE_PICTURE_FAILED.
                        try {
                            if (cameraView.isCameraOpen()) {
                                cameraView.takePhoto(completion);
                            } else {
                                completion.invoke("E_CAMERA_UNAVAILABLE", "Camera is not running");
                            }
                        } catch (Exception e) {
                            completion.invoke("E_TAKE_PICTURE_FAILED", e.getMessage());
                        }
                    }
                });
    }

    @ReactMethod
    @Override
    public void getPermissions(Callback callback) {
        if (null != getCurrentActivity()) {
            final int checkPermission = PermissionChecker.checkSelfPermission(getCurrentActivity(), Manifest.permission.CAMERA);
            WritableMap map = Arguments.createMap();
            // Any result other than PERMISSION_GRANTED is reported as denied.
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                map.putString("status", "granted");
            } else {
                map.putString("status", "denied");
            }
            callback.invoke(map);
        } else {
            WritableMap map = Arguments.createMap();
            map.putString("status", getReactApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
            callback.invoke(map);
        }
    }

    @Override
    @ReactMethod
    public void requestPermissions(Callback callback) {
        mRequestCallback = callback;
        if (getCurrentActivity() instanceof PermissionAwareActivity) {
            String[] requestPermissions = {Manifest.permission.CAMERA};
            PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
            activity.requestPermissions(requestPermissions, 1002, this);
        } else {
            WritableMap map = Arguments.createMap();
            map.putString("status", getReactApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
            callback.invoke(map);
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that carry any other request code are ignored and leave the stored callback
        // unanswered.
        if (requestCode == 1002) {
            WritableMap map = Arguments.createMap();
            // Empty permission or result arrays count as denied. Only the first result is read,
            // because CAMERA is the only permission requested.
            if (permissions.length > 0 && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    map.putString("status", "granted");
                } else {
                    map.putString("status", "denied");
                }
            } else {
                map.putString("status", "denied");
            }
            mRequestCallback.invoke(map);
            mRequestCallback = null;
            return true;
        }
        return false;
    }
}
