/*
 * Forwards EventManager events to JavaScript as React Native device events. The module makes
 * itself EventManager's listener on each host resume and detaches on host destroy; in between,
 * every onDataChange is emitted through RCTDeviceEventEmitter under the same event name and
 * payload.
 */
package com.solvivik.smart.device.modules;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.solvivik.smart.listener.EventListener;
import com.solvivik.smart.manager.EventManager;

import org.jetbrains.annotations.NotNull;

public class EventModule extends ReactContextBaseJavaModule implements EventListener, LifecycleEventListener {

    public EventModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        // With a null context no lifecycle callbacks arrive, so the module never becomes the
        // listener.
        if (reactContext != null)
            reactContext.addLifecycleEventListener(this);
    }

    @NotNull
    @Override
    public String getName() {
        return "EventModule";
    }

    @Override
    public void onDataChange(String eventName, Object data) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    @Override
    public void onHostResume() {
        EventManager.getInstance().setListener(this);
    }

    /**
     * Nothing is detached on pause, so events keep reaching JavaScript while the host is paused.
     */
    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        EventManager.getInstance().removeListener();
    }
}
