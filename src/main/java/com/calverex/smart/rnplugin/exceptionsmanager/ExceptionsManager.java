/*
 * React Native's ExceptionsManager module for the panels' JavaScript: the errors the JavaScript
 * side reports (fatal or soft, with their stack) go to the app's log under "ExceptionsManager",
 * and the last ones are kept by their id, so that a later update of a message replaces it.
 */
package com.calverex.smart.rnplugin.exceptionsmanager;

import com.calverex.smart.android.common.utils.L;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionsManager extends ReactContextBaseJavaModule {
    private static final String TAG = "ExceptionsManager";
    private static final int KEPT = 20;

    private final Map<Integer, String> reported = new LinkedHashMap<Integer, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, String> eldest) {
            return size() > KEPT;
        }
    };

    public ExceptionsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void reportFatalException(String message, Object stack, double exceptionId) {
        report("fatal", message, stack, exceptionId);
    }

    @ReactMethod
    public void reportSoftException(String message, Object stack, double exceptionId) {
        report("soft", message, stack, exceptionId);
    }

    @ReactMethod
    public void updateExceptionMessage(String message, Object stack, double exceptionId) {
        int id = (int) exceptionId;
        synchronized (reported) {
            if (reported.containsKey(id)) reported.put(id, message);
        }
        L.e(TAG, "update " + id + ": " + message);
    }

    @ReactMethod
    public void dismissRedbox() {
    }

    private void report(String kind, String message, Object stack, double exceptionIdDouble) {
        int exceptionId = (int) exceptionIdDouble;
        synchronized (reported) {
            reported.put(exceptionId, message);
        }
        L.e(TAG, kind + " JavaScript error " + exceptionId + ": " + message + (stack == null ? "" : "\n" + stack));
    }
}
