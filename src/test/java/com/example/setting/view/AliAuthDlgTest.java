/*
 * Opens AliAuthDlgActivity twice under Robolectric and drives the dialog it shows. shownDialog
 * idles the main looper, takes the latest DlgSameLevelBtn, checks that it is showing with the
 * privacy_one text, and returns its binding so a button can be clicked. Both halves read the
 * acceptance flag from the same AliAuthManager instance, so the decline check has to run before
 * any confirm in this test.
 */
package com.example.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evteria.smart.app.App;
import com.example.common.databinding.DlgCommonButtonLevelBinding;
import com.example.common.widget.DlgSameLevelBtn;
import com.example.setting.R;
import com.example.setting.manager.AliAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The one-tap login's protocol dialog: declining closes it unaccepted, agreeing records the acceptance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AliAuthDlgTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static DlgCommonButtonLevelBinding shownDialog(AliAuthDlgActivity page) {
        // Idling runs whatever the main looper has queued, so a dialog shown from a posted task
        // exists before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        DlgSameLevelBtn dialog = (DlgSameLevelBtn) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DlgCommonButtonLevelBinding view = dialog.getBinding();
        assertEquals(page.getString(R.string.privacy_one), view.tvContent.getText().toString());
        return view;
    }

    @Test
    public void decliningClosesUnacceptedAndAgreeingRecordsIt() {
        AliAuthDlgActivity declined = Robolectric.buildActivity(AliAuthDlgActivity.class).setup().get();
        shownDialog(declined).btnCancel.performClick();
        assertTrue(declined.isFinishing());
        // Nothing in this test has confirmed yet, so the shared manager's flag must still be false
        // at this point.
        assertFalse(AliAuthManager.Companion.getInstanceLazy().getProtocolAccepted());

        AliAuthDlgActivity agreed = Robolectric.buildActivity(AliAuthDlgActivity.class).setup().get();
        shownDialog(agreed).btnConfirm.performClick();
        assertTrue(agreed.isFinishing());
        assertTrue(AliAuthManager.Companion.getInstanceLazy().getProtocolAccepted());
    }
}
