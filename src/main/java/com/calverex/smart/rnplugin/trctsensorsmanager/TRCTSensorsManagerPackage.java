/*
 * Registers motion and environment sensor modules. The one TRCTSensorsManager class is
 * instantiated ten times, each time with a module name and an Android Sensor type constant, and
 * the package adds no view managers.
 */
package com.calverex.smart.rnplugin.trctsensorsmanager;

import android.hardware.Sensor;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TRCTSensorsManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(
        @NonNull ReactApplicationContext reactContext) {
        // Each of the five sensor types appears twice, once under a TYRCT name and once under a
        // TRCT name, as separate instances. Every name must be distinct, so adding a sensor means
        // adding both entries. Arrays.asList gives a fixed-size list, so callers cannot add or
        // remove modules.
        return Arrays.asList(
            new TRCTSensorsManager(reactContext,
                "TYRCTGyroscopeManager", Sensor.TYPE_GYROSCOPE),
            new TRCTSensorsManager(reactContext,
                "TYRCTAccelerometerManager", Sensor.TYPE_ACCELEROMETER),
            new TRCTSensorsManager(reactContext,
                "TYRCTMagnetometerManager", Sensor.TYPE_MAGNETIC_FIELD),
            new TRCTSensorsManager(reactContext,
                "TYRCTBarometerManager", Sensor.TYPE_PRESSURE),
            new TRCTSensorsManager(reactContext,
                "TYRCTGravityManager", Sensor.TYPE_GRAVITY),
            new TRCTSensorsManager(reactContext,
                "TRCTGyroscopeManager", Sensor.TYPE_GYROSCOPE),
            new TRCTSensorsManager(reactContext,
                "TRCTAccelerometerManager", Sensor.TYPE_ACCELEROMETER),
            new TRCTSensorsManager(reactContext,
                "TRCTMagnetometerManager", Sensor.TYPE_MAGNETIC_FIELD),
            new TRCTSensorsManager(reactContext,
                "TRCTBarometerManager", Sensor.TYPE_PRESSURE),
            new TRCTSensorsManager(reactContext,
                "TRCTGravityManager", Sensor.TYPE_GRAVITY)
        );
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(
        @NonNull ReactApplicationContext reactContext) {
        // This package registers no views, only the sensor modules above.
        return Collections.emptyList();
    }
}
