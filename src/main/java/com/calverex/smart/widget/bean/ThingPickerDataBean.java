/*
 * What a UI kit picker shows (ThingPickerController fills it, ThingPicker shows it): its range and
 * value, the labels (with their icons or drawables), how many items show, whether it wraps, its
 * listener, formatter, theme and selection lines.
 */
package com.calverex.smart.widget.bean;

import com.calverex.smart.widget.ThingPicker;

public class ThingPickerDataBean {
    public int minValue;
    public int maxValue;
    public int value;
    public int itemCount = 3;
    public boolean wrapSelectorWheel = true;
    public String[] displayedValues;
    public String[] displayedIcons;
    public int[] displayedResIds;
    public ThingPicker.OnValueChangeListener onValueChangedListener;
    public String thingThemeId;
    public boolean isShowLine = true;
    public ThingPicker.Formatter formatter;
}
