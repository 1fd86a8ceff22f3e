/*
 * Tests two location UI widgets: LocationPermissionDialog's texts and buttons, and where
 * ThingButton puts its icon from attributes and from setImagePosition. The dialog test fills the
 * texts, shows the dialog and clicks positive, which closes it. It then shows it again, clicks
 * negative, and checks that both listeners reported their button in that order.
 */
package com.calverex.smart.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calverex.smart.location.ui.LocationPermissionDialog;
import com.calverex.smart.location.ui.R;
import com.calverex.smart.widget.ThingButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The precise-location dialog: it shows what asks and why, and tells the answer once closed; its
 * UI kit buttons put their icon where their attributes say.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionDialogTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theDialogAsksAndTellsTheAnswerOnceClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationPermissionDialog dialog = new LocationPermissionDialog(activity);
        dialog.setLocationSubject("Garden camera");
        dialog.setLocationDesc("It finds the Wi-Fi networks near it.");
        List<Integer> answers = new ArrayList<>();
        // Both listeners record the `which` argument, so the list shows which button each click
        // reported.
        dialog.setPositiveListener((d, which) -> answers.add(which));
        dialog.setNegativeListener((d, which) -> answers.add(which));
        dialog.show();
        assertEquals("Garden camera", ((TextView) dialog.findViewById(R.id.tv_location_subject)).getText().toString());
        assertEquals("It finds the Wi-Fi networks near it.",
                ((TextView) dialog.findViewById(R.id.tv_location_desc)).getText().toString());

        dialog.findViewById(R.id.btn_location_positive).performClick();
        // Clicking positive also dismisses the dialog, so it is shown again before the negative
        // button is tried.
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btn_location_negative).performClick();
        // Exactly one answer per click, positive first, each with the platform's button constant.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), answers);
    }

    @Test
    public void aButtonPutsItsIconWhereItsAttributesSay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An attribute set gives the button an icon and the position "top", as a layout would.
        AttributeSet top = Robolectric.buildAttributeSet()
                .addAttribute(com.calverex.smart.baseuicomponents.R.attr.imageIcon, "@drawable/icon_dev_hide_in_list")
                .addAttribute(com.calverex.smart.baseuicomponents.R.attr.imagePosition, "top")
                .build();
        ThingButton button = new ThingButton(activity, top);
        // Relative drawables are ordered start, top, end, bottom, so "top" fills index 1 and
        // leaves index 0 empty.
        assertNull(button.getCompoundDrawablesRelative()[0]);
        assertNotNull(button.getCompoundDrawablesRelative()[1]);
        // Moving the icon to the end empties the top slot and fills index 2.
        button.setImagePosition(ThingButton.ICON_GRAVITY_END);
        assertNull(button.getCompoundDrawablesRelative()[1]);
        assertNotNull(button.getCompoundDrawablesRelative()[2]);
    }
}
