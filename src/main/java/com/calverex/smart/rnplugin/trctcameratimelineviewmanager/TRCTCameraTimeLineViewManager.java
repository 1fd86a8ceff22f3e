/*
 * The camera time line view manager of the panels' React Native host (its TYRCT name; ThingRCTCameraTimeLineViewManager is its
 * TRCT name). Its view and props are in no file: it makes a plain view that takes no prop.
 */
package com.calverex.smart.rnplugin.trctcameratimelineviewmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class TRCTCameraTimeLineViewManager extends SimpleViewManager<View> {
    @Override
    public String getName() {
        return "TYRCTCameraTimeLineViewManager";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
