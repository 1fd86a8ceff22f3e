/*
 * The curve chart view manager's spec: the props JavaScript sets on the temperature curve.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * T is the view the implementing manager draws on. Colors arrive as strings, while opacities,
 * sizes and widths arrive as floats. Each of the three temperature bands (normal, low fever, high
 * fever) has its own area color, opacity and point text color, and setOtherPointTextColor covers
 * the remaining points.
 */
public interface ITRCTCurveChartViewSpec<T extends View> {
    void setHighFeverColorOpacity(T view, float highFeverColorOpacity);

    void setHighFeverPointTextColor(T view, String highFeverPointTextColor);

    void setHighFeverTempAreaColor(T view, String highFeverTempAreaColor);

    /**
     * The index is an int prop set from JavaScript, separate from the point data.
     */
    void setIndex(T view, int index);

    /**
     * The unit flag is a boolean prop, true for centigrade.
     */
    void setIsCentigrade(T view, boolean isCentigrade);

    void setLowFeverColorOpacity(T view, float lowFeverColorOpacity);

    void setLowFeverPointTextColor(T view, String lowFeverTextColor);

    void setLowFeverTempAreaColor(T view, String lowFeverTempAreaColor);

    void setNormalPointTextColor(T view, String normalPointTextColor);

    void setNormalTempAreaColor(T view, String tempAreaColor);

    void setNormalTempColorOpacity(T view, float normalTempColorOpacity);

    void setOtherPointTextColor(T view, String otherPointTextColor);

    /**
     * Both arrays arrive as ReadableArray straight from JavaScript, and the interface does not
     * check their element types.
     */
    void setPointArray(T view, ReadableArray pointArray);

    void setPointColor(T view, String pointColor);

    void setPointTextFontSize(T view, float pointTextFontSize);

    /**
     * The x-axis interval count is an int, while the axis width and height are floats.
     */
    void setXAxisIntervalNum(T view, int xAxisIntervalNum);

    void setXAxisTitleArray(T view, ReadableArray xAxisTitleArray);

    void setXAxisWidth(T view, float xAxisWidth);

    void setXTextColor(T view, String xTextColor);

    void setXTextFontSize(T view, float xTextFontSize);

    void setYAxisHeight(T view, float yAxisHeight);

    void setYTextColor(T view, String yTextColor);

    void setYTextFontSize(T view, float yTextFontSize);
}
