/*
 * Exposes TRCTChartMarker to React Native under the JS name TYRCTChartMarker, with a single prop,
 * offset. The offset map's two entries are read as doubles and narrowed to float before they are
 * passed to setOffset as its two arguments.
 */
package com.calverex.smart.rnplugin.trctchartmarker;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.rnplugin.trctchartmarker.mark.TRCTChartMarker;

public class TRCTChartMarkerManager  extends SimpleViewManager<TRCTChartMarker> implements ITRCTChartMarkerSpec<TRCTChartMarker>{

    /**
     * Assigned by the latest createViewInstance call and returned by getReactApplicationContext;
     * it is null until a view has been created.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return "TYRCTChartMarker";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public TRCTChartMarker createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new TRCTChartMarker(reactContext);
    }

    @ReactProp(name = "offset")
    @Override
    public void setOffset(TRCTChartMarker chartMarker, ReadableMap offset) {
        chartMarker.setOffset((float)offset.getDouble("X"), (float)offset.getDouble("y"));
    }
}
