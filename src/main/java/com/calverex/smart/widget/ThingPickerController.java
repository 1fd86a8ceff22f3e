/*
 * Collects picker settings into a data bean through chained setters, then hands that bean to a
 * ThingPicker, either an existing one through build or a new one through buildView. Settings must
 * be made before build or buildView, since the bean is passed to the picker at that moment. The
 * bean is held per controller, so each controller keeps its own settings.
 */
package com.calverex.smart.widget;

import android.content.Context;

import com.calverex.smart.widget.bean.ThingPickerDataBean;
import com.calverex.smart.widget.picker.api.IThingPickerController;

public class ThingPickerController implements IThingPickerController {
    /**
     * Owned by this controller, so a later getInstance call does not replace it.
     */
    private ThingPickerDataBean bean;

    private ThingPickerController() {
        // This bean is replaced at once by the one passed to init in getInstance.
        bean = new ThingPickerDataBean();
    }

    public static ThingPickerController getInstance() {
        // Each call makes a new controller and a fresh default bean, so the new controller
        // starts without settings from other controllers.
        ThingPickerController controller = new ThingPickerController();
        controller.init(new ThingPickerDataBean());
        return controller;
    }

    private void init(ThingPickerDataBean bean) {
        this.bean = bean;
    }

    @Override
    public void build(ThingPicker pickerView) {
        // A null picker is ignored. A picker that is not null is given this controller's bean as
        // it stands now.
        if (null != pickerView) pickerView.setData(bean);
    }

    @Override
    public ThingPicker buildView(Context context) {
        ThingPicker myPicker = new ThingPicker(context);
        myPicker.setData(bean);
        return myPicker;
    }

    @Override
    public IThingPickerController setValue(int minValue, int maxValue, int value) {
        bean.minValue = minValue;
        bean.maxValue = maxValue;
        // Stored as given, without checks on min ≤ value ≤ max or any clamping.
        bean.value = value;
        return this;
    }

    @Override
    public IThingPickerController setShowItemCount(int itemCount) {
        bean.itemCount = itemCount;
        return this;
    }

    @Override
    public IThingPickerController setWrapSelectorWheel(boolean wrapSelectorWheel) {
        bean.wrapSelectorWheel = wrapSelectorWheel;
        return this;
    }

    @Override
    public IThingPickerController setDisplayedData(String[] data) {
        bean.displayedValues = data;
        return this;
    }

    @Override
    public IThingPickerController setDisplayedData(String[] data, String[] icons) {
        bean.displayedValues = data;
        // Icons are stored alongside the values and are expected to match them by index.
        bean.displayedIcons = icons;
        return this;
    }

    @Override
    public IThingPickerController setDisplayedData(String[] data, int[] mResIds) {
        bean.displayedValues = data;
        // Resource ids are set without clearing any icons from the other overload, so both can
        // remain in the bean.
        bean.displayedResIds = mResIds;
        return this;
    }

    @Override
    public IThingPickerController setListener(ThingPicker.OnValueChangeListener listener) {
        bean.onValueChangedListener = listener;
        return this;
    }

    @Override
    public IThingPickerController setThemeId(String themeId) {
        bean.thingThemeId = themeId;
        return this;
    }

    @Override
    public IThingPickerController setSelectLine(boolean selectLine) {
        bean.isShowLine = selectLine;
        return this;
    }

    @Override
    public IThingPickerController setFormatter(ThingPicker.Formatter formatter) {
        bean.formatter = formatter;
        return this;
    }
}
