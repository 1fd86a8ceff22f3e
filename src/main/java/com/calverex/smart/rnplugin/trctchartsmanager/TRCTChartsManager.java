/*
 * The charts view manager of the panels' React Native host (its TYRCT name; ThingRCTChartsManager is its
 * TRCT name). Its view and props are in no file: it makes a plain view that takes no prop.
 */
package com.calverex.smart.rnplugin.trctchartsmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class TRCTChartsManager extends SimpleViewManager<View> {
    @Override
    public String getName() {
        return "TYRCTChartsManager";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
