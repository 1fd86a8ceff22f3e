/*
 * The UI kit's picker builder (ThingPickerController): the picker's range, shown items, labels,
 * listener and looks, then the picker built or a given one filled. Written from its implementation.
 */
package com.calverex.smart.widget.picker.api;

import android.content.Context;

import com.calverex.smart.widget.ThingPicker;

public interface IThingPickerController {
    void build(ThingPicker pickerView);

    ThingPicker buildView(Context context);

    IThingPickerController setValue(int minValue, int maxValue, int value);

    IThingPickerController setShowItemCount(int itemCount);

    IThingPickerController setWrapSelectorWheel(boolean wrapSelectorWheel);

    IThingPickerController setDisplayedData(String[] data);

    IThingPickerController setDisplayedData(String[] data, String[] icons);

    IThingPickerController setDisplayedData(String[] data, int[] mResIds);

    IThingPickerController setListener(ThingPicker.OnValueChangeListener listener);

    IThingPickerController setThemeId(String themeId);

    IThingPickerController setSelectLine(boolean selectLine);

    IThingPickerController setFormatter(ThingPicker.Formatter formatter);
}
