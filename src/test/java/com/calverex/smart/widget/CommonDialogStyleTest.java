/*
 * Checks the common dialog's layout for each style by finding views by id in the latest dialog
 * that Robolectric's ShadowDialog recorded. The first test reaches the dialog only through
 * AccessibilityModeCell acting as a switch's checked-change listener. The other two tests build it
 * with ThingCommonDialog.Builder, setting type 1 or 0, the button orientation and whether an
 * action dismisses. Each test makes its own AppCompat-themed activity through page().
 */
package com.calverex.smart.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.personal.setting.plug.cell.AccessibilityModeCell;
import com.calverex.smart.uicommoncomponents.R;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The UI kit's common dialog in its styles: the accessibility switch asks in the primary style
 * (divider, no close button, two buttons side by side) and "cancel" turns the switch back off; the
 * guide style has no divider and stacks its two buttons unless asked for a row.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogStyleTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * setTheme must come before setup() creates the activity, because a theme set after the views
     * are inflated does not apply to them.
     */
    private AppCompatActivity page() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    @Test
    public void theAccessibilitySwitchAsksInThePrimaryStyle() {
        AppCompatActivity activity = page();
        Switch sw = new Switch(activity);
        AccessibilityModeCell cell = new AccessibilityModeCell();
        // The listener is attached before setChecked, so checking the switch is what opens the
        // dialog.
        sw.setOnCheckedChangeListener(cell);
        sw.setChecked(true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.thing_dialog_divider).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.thing_dialog_close).getVisibility());
        TextView cancel = dialog.findViewById(R.id.thing_dialog_btn_negative);
        // The buttons share a LinearLayout parent, and its orientation shows whether they sit side
        // by side or stacked.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) cancel.getParent()).getOrientation());
        // The cancel text is compared with the base module's string resource, not with a literal.
        assertEquals(activity.getString(com.calverex.smart.base.R.string.thing_cancel), cancel.getText().toString());

        cancel.performClick();
        assertFalse(dialog.isShowing());
        // After cancel the switch reads unchecked again, so cancelling undoes the change that
        // opened the dialog.
        assertFalse(sw.isChecked());
    }

    @Test
    public void theGuideStyleHasNoDividerAndStacksItsButtons() {
        AppCompatActivity activity = page();
        // The one-element array lets the lambda record the which value it is given; -1 means no
        // click arrived.
        int[] clicked = {-1};
        new ThingCommonDialog.Builder(activity).setTitle("Pair the lamp").setDialogType(1)
                .setDoubleButtonsOrientation(LinearLayout.VERTICAL)
                .setPositiveButton("Next", (d, which) -> clicked[0] = which).setNegativeButton("Back").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.thing_dialog_divider).getVisibility());
        View next = dialog.findViewById(R.id.thing_dialog_btn_positive);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) next.getParent()).getOrientation());
        next.performClick();
        // The positive button reports which as 0, and without setDismissOnAction the dialog closes
        // after the click.
        assertEquals(0, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aStyledDialogLeftToItsListenersClosesOnlyWhenOneCloses() {
        AppCompatActivity activity = page();
        // setDismissOnAction(false) leaves closing to the listeners: Save does nothing, so the
        // dialog must stay open, while Cancel calls dismiss itself.
        new ThingCommonDialog.Builder(activity).setTitle("Rename the lamp").setDialogType(0).setDismissOnAction(false)
                .setPositiveButton("Save", (d, which) -> { }).setNegativeButton("Cancel", (d, which) -> d.dismiss()).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.thing_dialog_btn_positive).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.thing_dialog_btn_negative).performClick();
        assertFalse(dialog.isShowing());
    }
}
