/*
 * Shows a PolicyAuthorizeDialog with a title, a policy text and an agree callback, and checks that
 * confirm closes it and runs the callback only once the agree box is ticked, while the close
 * button closes it without the callback.
 */
package com.calverex.smart.panel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.panel.common.policyAuthorize.PolicyAuthorizeDialog;
import com.calverex.smart.panel.commons.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A panel's policy dialog: confirming needs the agree box; the close button leaves. */
@RunWith(RobolectricTestRunner.class)
public class PolicyAuthorizeDialogTest {

    @Test
    public void theUserAgreesOnlyWithTheBoxTickedOrCloses() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> agreed = new ArrayList<>();
        // The callback records each agreement in the list, so its contents show how many times,
        // and for which dialog, it ran.
        PolicyAuthorizeDialog dialog = new PolicyAuthorizeDialog(page, "AI assistant", "Your voice is sent to the assistant.", () -> agreed.add("agreed"));
        dialog.show();
        assertEquals("AI assistant", ((TextView) dialog.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("Your voice is sent to the assistant.", ((TextView) dialog.findViewById(R.id.tv_policy)).getText().toString());

        // Confirming with the box unticked keeps the dialog open and shows a toast asking to tick
        // it first; the looper is drained so any queued toast has been shown before it is read.
        dialog.findViewById(R.id.bt_confirm_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("Read the policy and tick the box to agree first.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        // After the box is ticked directly, confirming closes the dialog and runs the callback
        // exactly once.
        dialog.findViewById(R.id.bt_confirm_check).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("agreed"), agreed);

        // An empty policy text is accepted; closing this dialog leaves the list unchanged, so its
        // callback never ran.
        PolicyAuthorizeDialog again = new PolicyAuthorizeDialog(page, "AI assistant", "", () -> agreed.add("again"));
        again.show();
        again.findViewById(R.id.iv_close).performClick();
        assertFalse(again.isShowing());
        assertEquals(List.of("agreed"), agreed);
    }
}
