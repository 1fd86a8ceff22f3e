/*
 * Reads one styled-attribute array, built from a Robolectric attribute set, through the static
 * ThingThemeViewHelper getters, first with the dynamic theme toggle on and then with it off. The
 * toggle is global state on the ThingTheme singleton, so it is switched back off in a finally
 * block before the same reads are repeated.
 */
package com.calverex.smart.theme.dynamic.resource;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calverex.smart.theme.ThingTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dynamic theme's attribute reader: with the toggle on, an inline colour and a colour
 * reference are resolved (OptToolBox) and an inline size is converted with the app's metrics; a
 * missing attribute gives the caller's default either way.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingThemeViewHelperTest {

    @Test
    public void attributesAreResolvedWhileTheDynamicThemeIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "#FF112233")
                .addAttribute(android.R.attr.textSize, "10dp")
                .build();
        // The array's indices follow this order: 0 is textSize, 1 is textColor and 2 is
        // strokeColor, which the attribute set never gives.
        int[] wanted = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.strokeColor};
        TypedArray array = activity.obtainStyledAttributes(attrs, wanted);
        // The expected sizes follow the configured screen density; at a density of 2, for example,
        // 10dp is 20.0 as a dimension and 20 as a pixel size.
        float density = activity.getResources().getDisplayMetrics().density;
        ThingTheme.INSTANCE.setDynamicToggleOn(true);
        try {
            assertEquals(0xFF112233, ThingThemeViewHelper.getColor(array, 1, 7));
            assertEquals(0xFF112233, ThingThemeViewHelper.getColorStateList(array, 1).getDefaultColor());
            assertEquals(10 * density, ThingThemeViewHelper.getDimension(array, 0, 0f), 0.01f);
            // The pixel size is expected as the dimension rounded to the nearest whole pixel.
            assertEquals(Math.round(10 * density), ThingThemeViewHelper.getDimensionPixelSize(array, 0, 0));
            // strokeColor has no value in the array, so the caller's default of 7 comes back.
            assertEquals(7, ThingThemeViewHelper.getColor(array, 2, 7));
        } finally {
            // Resetting the toggle here keeps a failing assertion from leaving the dynamic theme
            // on for later tests.
            ThingTheme.INSTANCE.setDynamicToggleOn(false);
        }
        // With the toggle off the same indices give the same colour and the same default.
        assertEquals(0xFF112233, ThingThemeViewHelper.getColor(array, 1, 7));
        assertEquals(7, ThingThemeViewHelper.getColor(array, 2, 7));
        array.recycle();
    }
}
