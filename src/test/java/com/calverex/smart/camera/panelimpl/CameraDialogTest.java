/*
 * Opens confirm, coloured confirm and single-choice dialogs, plus the loading dialog and toasts,
 * through CameraDialogUtil and CameraToastUtil on a plain activity. It then presses their buttons
 * or items and reads what reached the callbacks. press() and the item click each idle the main
 * looper, so the dismiss and its callback have run before the checks. clicks collects, in order,
 * the click names the shared listener receives.
 */
package com.calverex.smart.camera.panelimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The camera panel's dialogs and toasts (CameraDialogUtil, CameraToastUtil) over the default dialog service. */
@RunWith(RobolectricTestRunner.class)
public class CameraDialogTest {
    private final List<String> clicks = new ArrayList<>();
    /**
     * Records the click's name and returns true for every click.
     */
    private final DialogBuilder.DialogClick listener = (builder, click) -> clicks.add(click.name()) || true;

    private static void press(IDialog dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmsAndChoicesReachThePageAndCloseTheDialog() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CameraDialogUtil dialogs = CameraDialogUtil.getInstance();

        IDialog question = dialogs.getConfirmAndCancelDialog(page, "Delete", "Delete the clip?", "Delete", "Keep", true, false, listener);
        assertTrue(question.isShowing());
        press(question, DialogInterface.BUTTON_POSITIVE);
        assertFalse(question.isShowing());
        // One press gives two callbacks: the button's type, then TYPE_DISMISS as the dialog
        // closes.
        assertEquals(List.of("TYPE_CONFIRM", "TYPE_DISMISS"), clicks);

        clicks.clear(); // the coloured footer
        // The overload that takes button colours, here with an empty message, reports the negative
        // button the same way: TYPE_CANCEL, then TYPE_DISMISS.
        IDialog coloured = dialogs.getConfirmAndCancelDialog(page, "Delete", "", "Delete", "Keep", Color.RED, Color.GRAY, true, false, listener);
        press(coloured, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("TYPE_CANCEL", "TYPE_DISMISS"), clicks);

        List<String> chosen = new ArrayList<>();
        IDialog choice = dialogs.getSingleChooseDialog(page, "Speed", "", new String[]{"1X", "2X"}, true, false,
                new DialogBuilder.DialogItemClick<String>() {
                    @Override
                    public boolean onItemClick(DialogBuilder builder, DialogBuilder.CLICK click, int index, String item) {
                        // Records "index item" and returns the add's result, which is true.
                        return chosen.add(index + " " + item);
                    }

                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                        return chosen.add(click.name());
                    }
                });
        ListView items = ((AlertDialog) choice.getDialog()).getListView();
        // Clicks the second row, with position and id 1, using the view the adapter makes for it.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ShadowLooper.idleMainLooper();
        // The item callback comes first with index 1 and text 2X, and choosing an item closes the
        // dialog.
        assertEquals("1 2X", chosen.get(0));
        assertFalse(choice.isShowing());
    }

    @Test
    public void theLoadingDialogIsOneAtATimeAndToastsShowTheirText() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CameraDialogUtil dialogs = CameraDialogUtil.getInstance();
        dialogs.showLoadingDialog(page, "Saving", false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Showing a second loading dialog closes the first, so only one is ever showing.
        dialogs.showLoadingDialog(page, "Uploading", false);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        dialogs.hideLoadingDialog();
        assertFalse(second.isShowing());
        // An application context is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> dialogs.showLoadingDialog(page.getApplicationContext(), "Saving", false));

        CameraToastUtil.showToast(page, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The unthemed toast shows its text the same way.
        CameraToastUtil.showToastUntheme(page, "Offline");
        assertEquals("Offline", ShadowToast.getTextOfLatestToast());
    }
}
