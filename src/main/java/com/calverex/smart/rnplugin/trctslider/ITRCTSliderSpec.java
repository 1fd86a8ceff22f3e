/*
 * The slider view manager's spec: the events it sends to JavaScript and the props JavaScript sets.
 */
package com.calverex.smart.rnplugin.trctslider;

import android.view.View;

import com.facebook.react.bridge.WritableMap;

public interface ITRCTSliderSpec<T extends View> {
    void onChange(View category, WritableMap json);

    void onSlidingComplete(View category, WritableMap json);

    void setMaximumValue(T category, double maximumValue);

    void setMinimumValue(T category, double minimumValue);

    void setProgress(T category, int progress);

    void setStep(T category, double step);

    void setValue(T category, double value);

    void setEnabled(T category, boolean enabled);
}
