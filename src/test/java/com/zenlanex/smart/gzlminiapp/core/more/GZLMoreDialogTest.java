/*
 * Drives the more menu of one mini app under Robolectric: a mini app with third-party developer
 * info is registered under "moreApp", the menu opens on an AppCompat activity, a title is pushed
 * through the plug-in service found by interface name, and the complaint entry among the system
 * entries is clicked. The main looper is idled after each step so that work posted to it runs
 * before the next assertion, and tearDown removes the registration so later tests start without
 * it.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.OpenPages;

/**
 * The more menu of a running mini app: the title its script sets through the plug-in service shows
 * in the open menu, and a tap on a system entry closes the menu and runs the entry (the complaint
 * entry's email dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMoreDialogTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void tearDown() {
        // Removes the same pair the test adds, "moreApp" with a null extra id, so the manager
        // keeps no mini app across tests.
        GZLMiniAppManager.getInstance().removeMiniApp("moreApp", null);
    }

    @Test
    public void theMenuShowsTheScriptsTitleAndASystemEntryClosesItAndRuns() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("moreApp");
        miniApp.setCurrentActivity(activity);
        DevelopInfo developer = new DevelopInfo();
        developer.providerType = "thirdParty";
        MiniAppInfo info = new MiniAppInfo();
        info.setDeveloperInfo(developer);
        miniApp.setMiniAppInfo(info);
        // The id and null extra id here match the pair passed to setBoardTitleSync below and the
        // pair removed in tearDown.
        GZLMiniAppManager.getInstance().addMiniApp("moreApp", null, miniApp);

        GZLMoreDialog menu = new GZLMoreDialog(activity, miniApp, "pages/index");
        menu.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The title is set only after the menu is already showing, so the assertion checks that an
        // open menu picks up a later title.
        AbsMiniAppPluginService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPluginService.class.getName());
        service.setBoardTitleSync("Garden lights", "moreApp", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Garden lights", ((TextView) menu.findViewById(R.id.miniapp_more_app)).getText().toString());

        ViewGroup systemEntries = menu.findViewById(R.id.gzl_layout_system);
        // The entry is matched by its localized text, not by position, so a change in the order of
        // system entries does not move the click; if no text matches, nothing is clicked and the
        // assertions below fail.
        String complaint = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_COMPLAINT");
        for (int i = 0; i < systemEntries.getChildCount(); i++) {
            TextView text = systemEntries.getChildAt(i).findViewById(R.id.gzl_dialog_miniapp_more_item_text);
            if (complaint.equals(text.getText().toString())) systemEntries.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        // getLatestDialog returns the most recently shown dialog, so assertNotSame proves the
        // showing dialog is a new one opened by the click and not the menu.
        Dialog email = ShadowDialog.getLatestDialog();
        assertNotSame(menu, email);
        assertTrue(email.isShowing());
    }
}
