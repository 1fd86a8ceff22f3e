/*
 * Stand-in for NumberPickerView (cn.carbswang, jcenter, not served): a wheel of text values,
 * handing on to the platform NumberPicker; the hint text (a unit) is kept. The displayed values
 * stand for the values from the minimum value up (0 unless set).
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

public class NumberPickerView extends FrameLayout {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final NumberPicker picker;
    private String hintText;
    private int minValue;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        addView(picker);
    }

    public void setContentTextTypeface(Typeface typeface) {
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void refreshByNewDisplayedValues(String[] values) {
        String[] shown = values.clone();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, shown.length - 1));
        picker.setDisplayedValues(shown.length == 0 ? null : shown);
    }

    public String[] getDisplayedValues() {
        return picker.getDisplayedValues() == null ? new String[0] : picker.getDisplayedValues();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /** The displayed values already end the range. */
    public void setMaxValue(int maxValue) {
    }

    public void setValue(int value) {
        picker.setValue(value - minValue);
    }

    public int getValue() {
        return picker.getValue() + minValue;
    }

    public String getContentByCurrValue() {
        String[] shown = getDisplayedValues();
        return shown.length == 0 ? "" : shown[picker.getValue()];
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        picker.setOnValueChangedListener((view, oldVal, newVal) -> listener.onValueChange(this, oldVal + minValue, newVal + minValue));
    }
}
