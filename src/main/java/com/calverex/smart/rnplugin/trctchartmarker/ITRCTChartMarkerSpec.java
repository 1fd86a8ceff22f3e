/*
 * The chart marker view manager's spec: the props JavaScript sets.
 */
package com.calverex.smart.rnplugin.trctchartmarker;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;

public interface ITRCTChartMarkerSpec<T extends View> {
    void setOffset(T chartMarker, ReadableMap offset);
}
