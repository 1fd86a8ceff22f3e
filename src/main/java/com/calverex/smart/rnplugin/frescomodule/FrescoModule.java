/*
 * The panels' image pipeline as a React Native module ("FrescoModule"): Fresco (set up by the
 * application) drops its memory caches when the panel's host is destroyed, and JavaScript may ask
 * it to drop every cached image (clearSensitiveData: memory and disk).
 */
package com.calverex.smart.rnplugin.frescomodule;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class FrescoModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public FrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }

    @ReactMethod
    public void clearSensitiveData() {
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().clearCaches();
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().clearMemoryCaches();
    }
}
