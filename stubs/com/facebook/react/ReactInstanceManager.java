/*
 * Stand-in for React Native's ReactInstanceManager: it makes the React context and registers the
 * native modules and view managers of every package with its bridge (in package order; a later module of the same
 * name is refused, as the bridge does), and hands the host Activity's lifecycle to the context.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
    private final Context application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Context application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    /** Builds the context at once (there is no JavaScript bundle to load in the background). */
    public void createReactContextInBackground() {
        ReactApplicationContext context = new ReactApplicationContext(application);
        CatalystInstance catalyst = new CatalystInstance();
        context.initializeWithInstance(catalyst);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                catalyst.registerModule(module);
            }
            for (com.facebook.react.uimanager.ViewManager manager : reactPackage.createViewManagers(context)) {
                catalyst.registerViewManager(manager);
            }
        }
        currentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity) {
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (currentReactContext != null) {
            currentReactContext.onHostPause();
        }
    }

    /** The host Activity's result, handed to the modules' activity event listeners. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
        if (currentReactContext != null) {
            currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (currentReactContext != null) {
            currentReactContext.onHostDestroy();
        }
    }
}
