/*
 * Exposes TRCTCurveLineChart to React Native under the JS name TYRCTCurveChartView and maps each
 * JS prop to one chart setter, one call per prop. Most props pass through unchanged. The two array
 * props, pointArray and xAxisTitleArray, first go through praseToString, which keeps only their
 * string entries. Several props feed setters whose names differ from the prop, such as
 * highFeverPointTextColor going to setmPointHighFeverTextColor. The annotation name is what JS
 * depends on, while the setter name belongs to the chart.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.List;

public class TRCTCurveChartView extends SimpleViewManager<TRCTCurveLineChart> implements ITRCTCurveChartViewSpec<TRCTCurveLineChart> {

    /**
     * Assigned in createViewInstance and exposed through getReactApplicationContext; nothing else
     * in this class reads it.
     */
    private ReactContext mReactContext;

    /**
     * Converts a JS array into a String array by keeping the string entries in order and silently
     * dropping every other type, so positions can shift. For example, ["a", 3, null, "b"] gives
     * {"a", "b"}, of length 2 rather than 4.
     */
    private String[] praseToString(ReadableArray readableArray) {
        List<String> list = new ArrayList<>();
        for (int i = 0; readableArray != null && i < readableArray.size(); i++) {
            ReadableType readableType = readableArray.getType(i);
            // Only the String case adds an entry. Numbers, booleans, nulls, maps and nested arrays
            // all fall to default and are skipped.
            switch (readableType) {
                case String:
                    list.add(readableArray.getString(i));
                    break;
                default:
                    break;
            }
        }

        // An input with no strings, including an empty array, yields a new zero-length array,
        // never null.
        return list.size() == 0 ? new String[0] : list.toArray(new String[list.size()]);
    }

    @Override
    public String getName() {
        return "TYRCTCurveChartView";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public TRCTCurveLineChart createViewInstance(ThemedReactContext reactContext) {
        // This is the only place mReactContext is assigned, so getReactApplicationContext returns
        // null until a view has been created.
        mReactContext = reactContext;
        return new TRCTCurveLineChart(reactContext);
    }

    @ReactProp(name = "highFeverColorOpacity")
    @Override
    public void setHighFeverColorOpacity(TRCTCurveLineChart tRCTCurveLineChart, float highFeverColorOpacity) {
        // No range check is done here; the float from JS reaches the chart exactly as given.
        tRCTCurveLineChart.setHighFeverColorOpacity(highFeverColorOpacity);
    }

    @ReactProp(name = "highFeverPointTextColor")
    @Override
    public void setHighFeverPointTextColor(TRCTCurveLineChart tRCTCurveLineChart, String highFeverPointTextColor) {
        // The prop name and the setter name differ here, and likewise for the low-fever, normal
        // and other point text colour props. Renaming either side means keeping this mapping in
        // step.
        tRCTCurveLineChart.setmPointHighFeverTextColor(highFeverPointTextColor);
    }

    @ReactProp(name = "highFeverTempAreaColor")
    @Override
    public void setHighFeverTempAreaColor(TRCTCurveLineChart tRCTCurveLineChart, String highFeverTempAreaColor) {
        tRCTCurveLineChart.setHighFeverTempAreaColor(highFeverTempAreaColor);
    }

    @ReactProp(name = "index")
    @Override
    public void setIndex(TRCTCurveLineChart tRCTCurveLineChart, int index) {
        // The int is passed through as given, with no bounds check against the length of
        // pointArray.
        tRCTCurveLineChart.setIndex(index);
    }

    @ReactProp(name = "isCentigrade")
    @Override
    public void setIsCentigrade(TRCTCurveLineChart tRCTCurveLineChart, boolean isCentigrade) {
        tRCTCurveLineChart.setIsCentigrade(isCentigrade);
    }

    @ReactProp(name = "lowFeverColorOpacity")
    @Override
    public void setLowFeverColorOpacity(TRCTCurveLineChart tRCTCurveLineChart, float lowFeverColorOpacity) {
        tRCTCurveLineChart.setLowFeverColorOpacity(lowFeverColorOpacity);
    }

    @ReactProp(name = "lowFeverPointTextColor")
    @Override
    public void setLowFeverPointTextColor(TRCTCurveLineChart tRCTCurveLineChart, String lowFeverTextColor) {
        tRCTCurveLineChart.setmPointLowFeverTextColor(lowFeverTextColor);
    }

    @ReactProp(name = "lowFeverTempAreaColor")
    @Override
    public void setLowFeverTempAreaColor(TRCTCurveLineChart tRCTCurveLineChart, String lowFeverTempAreaColor) {
        tRCTCurveLineChart.setLowFeverTempAreaColor(lowFeverTempAreaColor);
    }

    @ReactProp(name = "normalPointTextColor")
    @Override
    public void setNormalPointTextColor(TRCTCurveLineChart tRCTCurveLineChart, String normalPointTextColor) {
        tRCTCurveLineChart.setmPointNormalTextColor(normalPointTextColor);
    }

    @ReactProp(name = "normalTempAreaColor")
    @Override
    public void setNormalTempAreaColor(TRCTCurveLineChart tRCTCurveLineChart, String tempAreaColor) {
        tRCTCurveLineChart.setNormalTempAreaColor(tempAreaColor);
    }

    @ReactProp(name = "normalTempColorOpacity")
    @Override
    public void setNormalTempColorOpacity(TRCTCurveLineChart tRCTCurveLineChart, float normalTempColorOpacity) {
        tRCTCurveLineChart.setNormalTempColorOpacity(normalTempColorOpacity);
    }

    @ReactProp(name = "otherPointTextColor")
    @Override
    public void setOtherPointTextColor(TRCTCurveLineChart tRCTCurveLineChart, String otherPointTextColor) {
        tRCTCurveLineChart.setmPointOtherTextColor(otherPointTextColor);
    }

    @ReactProp(name = "pointArray")
    @Override
    public void setPointArray(TRCTCurveLineChart tRCTCurveLineChart, ReadableArray pointArray) {
        // Non-string entries are removed before the chart sees them, so the chart receives as many
        // points as JS sent string entries, not as many as the array held.
        tRCTCurveLineChart.setPointArray(praseToString(pointArray));
    }

    @ReactProp(name = "pointColor")
    @Override
    public void setPointColor(TRCTCurveLineChart tRCTCurveLineChart, String pointColor) {
        tRCTCurveLineChart.setPointColor(pointColor);
    }

    @ReactProp(name = "pointTextFontSize")
    @Override
    public void setPointTextFontSize(TRCTCurveLineChart tRCTCurveLineChart, float pointTextFontSize) {
        tRCTCurveLineChart.setPointTextFontSize(pointTextFontSize);
    }

    @ReactProp(name = "xAxisIntervalNum")
    @Override
    public void setXAxisIntervalNum(TRCTCurveLineChart tRCTCurveLineChart, int xAxisIntervalNum) {
        // xAxisIntervalNum maps to setmXAxisIntervalNum, another setter whose name differs from
        // its prop.
        tRCTCurveLineChart.setmXAxisIntervalNum(xAxisIntervalNum);
    }

    @ReactProp(name = "xAxisTitleArray")
    @Override
    public void setXAxisTitleArray(TRCTCurveLineChart tRCTCurveLineChart, ReadableArray xAxisTitleArray) {
        // Titles go through the same string filter as pointArray. With mixed types, the title list
        // and the point list can end up with lengths that differ from what JS sent.
        tRCTCurveLineChart.setXAxisTitleArray(praseToString(xAxisTitleArray));
    }

    @ReactProp(name = "xAxisWidth")
    @Override
    public void setXAxisWidth(TRCTCurveLineChart tRCTCurveLineChart, float xAxisWidth) {
        // Like the other size and font-size props, the float is forwarded with no unit conversion
        // in this manager.
        tRCTCurveLineChart.setXAxisWidth(xAxisWidth);
    }

    @ReactProp(name = "xTextColor")
    @Override
    public void setXTextColor(TRCTCurveLineChart tRCTCurveLineChart, String xTextColor) {
        tRCTCurveLineChart.setXTextColor(xTextColor);
    }

    @ReactProp(name = "xTextFontSize")
    @Override
    public void setXTextFontSize(TRCTCurveLineChart tRCTCurveLineChart, float xTextFontSize) {
        tRCTCurveLineChart.setXTextFontSize(xTextFontSize);
    }

    @ReactProp(name = "yAxisHeight")
    @Override
    public void setYAxisHeight(TRCTCurveLineChart tRCTCurveLineChart, float yAxisHeight) {
        tRCTCurveLineChart.setYAxisHeight(yAxisHeight);
    }

    @ReactProp(name = "yTextColor")
    @Override
    public void setYTextColor(TRCTCurveLineChart tRCTCurveLineChart, String yTextColor) {
        tRCTCurveLineChart.setYTextColor(yTextColor);
    }

    @ReactProp(name = "yTextFontSize")
    @Override
    public void setYTextFontSize(TRCTCurveLineChart tRCTCurveLineChart, float yTextFontSize) {
        tRCTCurveLineChart.setYTextFontSize(yTextFontSize);
    }
}
