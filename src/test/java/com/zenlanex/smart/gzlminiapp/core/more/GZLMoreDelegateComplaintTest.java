/*
 * Builds GZLMoreDelegate for a MiniApp whose developer info is marked third-party. The test finds
 * the item keyed "system_complaint" among the "bottom" system menu items and clicks it. The email
 * dialog exists only after the main looper runs. Expected texts come from
 * GZLMiniAppUtil.getLangStringByKey for the same MiniApp, so the test follows whatever the
 * language table gives and not fixed strings.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.OpenPages;

/**
 * The more menu's complaint entry (a third-party mini app's): it shows the contact-email dialog at
 * the screen's bottom, with the UI kit's custom title and content; its copy button puts the address
 * on the clipboard and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMoreDelegateComplaintTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @Test
    public void theComplaintEntryShowsTheEmailDialogAndItsCopyButtonCopiesTheAddress() {
        // The host is an AppCompatActivity and is also set as the mini app's current activity.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("complaintApp");
        miniApp.setCurrentActivity(activity);
        DevelopInfo developer = new DevelopInfo();
        // providerType "thirdParty" is the only developer field set.
        developer.providerType = "thirdParty";
        MiniAppInfo info = new MiniAppInfo();
        info.setDeveloperInfo(developer);
        miniApp.setMiniAppInfo(info);

        GZLMoreDelegate delegate = new GZLMoreDelegate(activity, miniApp);
        CustomBoardItem complaint = null;
        // complaint stays null if the bottom menu has no such entry, and onItemClick would then
        // get null.
        for (CustomBoardItem item : delegate.getSystemMenuItems("bottom")) {
            if ("system_complaint".equals(item.getKey())) complaint = item;
        }
        delegate.onItemClick(complaint);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's window gravity must be BOTTOM.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        String address = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_EMAIL_ADDRESS");
        assertEquals(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_CONTACT_EMAIL"),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(address, ((TextView) dialog.findViewById(R.id.email_content)).getText().toString());

        // The copy button puts the address on the clipboard and closes the dialog. The looper is
        // run before either is checked.
        dialog.findViewById(R.id.btn_copy_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
