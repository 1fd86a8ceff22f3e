/*
 * The slider's bar: a SeekBar over the range from its minimum to its maximum value in steps of its
 * step (a hundredth of the range when it has none); its progress counts steps from the minimum,
 * and toRealProgress turns a progress back into a value (the maximum at the end).
 */
package com.calverex.smart.rnplugin.trctslider;

import android.content.Context;
import android.widget.SeekBar;

public class TRCTSeekBar extends SeekBar {
    private double minValue = 0;
    private double maxValue = 1;
    private double step = 0;
    private double value = 0;

    public TRCTSeekBar(Context context) {
        super(context);
        update();
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
        update();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        update();
    }

    public void setStep(double step) {
        this.step = step;
        update();
    }

    public void setValue(double value) {
        this.value = value;
        update();
    }

    public double toRealProgress(int progress) {
        return progress >= getMax() ? maxValue : minValue + progress * stepSize();
    }

    private double stepSize() {
        return step > 0 ? step : (maxValue - minValue) / 100;
    }

    private void update() {
        setMax((int) Math.ceil((maxValue - minValue) / stepSize()));
        setProgress((int) Math.round((value - minValue) / stepSize()));
    }
}
