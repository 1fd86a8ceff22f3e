/*
 * Builds pickers through ThingPickerController.getInstance() chains. setValue takes the minimum,
 * maximum and current value; buildView then makes a new ThingPicker, and build fills one that is
 * passed in. The second test holds one chain, starts another, and only then builds from the first,
 * so each getInstance() call must keep its own settings.
 */
package com.calverex.smart.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calverex.smart.widget.picker.api.IThingPickerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The UI kit's picker builder: a picker shows the range and value it is given, with its labels,
 * and a picker built later shows what the builder was given then.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingPickerTest {
    @Test
    public void theBuilderFillsThePickerItMakesOrIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] hours = {"Morning", "Noon", "Evening"};
        ThingPicker picker = ThingPickerController.getInstance().setValue(0, 2, 1).setDisplayedData(hours)
                .setWrapSelectorWheel(false).buildView(activity);
        assertEquals(1, picker.getValue());
        assertEquals(2, picker.getMaxValue());
        assertArrayEquals(hours, picker.getDisplayedValues());

        ThingPicker minutes = new ThingPicker(activity);
        // No displayed data is given here, so getDisplayedValues stays null.
        ThingPickerController.getInstance().setValue(0, 59, 30).build(minutes);
        assertEquals(59, minutes.getMaxValue());
        assertEquals(null, minutes.getDisplayedValues());
        assertEquals(30, minutes.getValue());
    }

    @Test
    public void aBuilderKeepsItsSettingsWhenAnotherIsMadeBeforeItBuilds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IThingPickerController hours = ThingPickerController.getInstance().setValue(0, 23, 8);
        // This second chain is thrown away; it must not change the settings that hours holds.
        ThingPickerController.getInstance().setValue(0, 59, 30);
        ThingPicker picker = hours.buildView(activity);
        assertEquals(23, picker.getMaxValue());
        assertEquals(8, picker.getValue());
    }
}
