/*
 * Drives MiniAppDToolsActivity under Robolectric. Each test clicks a page button, finds the sheet
 * it opens as a DialogFragment by its tag, and edits the sheet's text fields or radio buttons. It
 * then checks two things: the values kept through GZLDebugUtil or GZLMiniAppCacheRule, and the
 * selection marks on the page. MiniAppConfig must be set up before the activity is built. tearDown
 * wipes the stored settings, so one test's choices never reach the next.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The mini apps' dev tools page: its sheets keep the container's debug settings. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDToolsActivityTest {
    /**
     * Rebuilt in setUp for every test, so each test works on a freshly created page.
     */
    private MiniAppDToolsActivity page;

    @Before
    public void setUp() {
        // The env, storage, user and theme adapters are installed before the activity is built, so
        // the page and its sheets find them already set.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter())
                .setThemeAdapter(new ThemeAdapter()).build());
        page = Robolectric.buildActivity(MiniAppDToolsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the settings the sheets wrote and sets the forced memory cache back to null, the
        // default state the settings test expects when it opens the sheet.
        GZLDebugUtil.clearDToolsSettings(Collections.emptyList());
        GZLMiniAppCacheRule.INSTANCE.setForceMemCacheEnabled(null);
    }

    /**
     * The click posts the fragment transaction, so the main looper must idle before the tag lookup
     * can find the sheet. The assert message is the tag, so a missing sheet fails with its name,
     * and the cast expects a DialogFragment.
     */
    private DialogFragment open(int button, String tag) {
        page.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, sheet);
        return (DialogFragment) sheet;
    }

    /**
     * Sheet views live in the dialog's window, not in the activity's layout, so lookups go through
     * requireDialog, which throws if the sheet has no dialog.
     */
    private static <T extends View> T in(DialogFragment sheet, int id) {
        return sheet.requireDialog().findViewById(id);
    }

    @Test
    public void jssdkSheetKeepsTheDebugFrameworkAndMarksIt() {
        DialogFragment sheet = open(R.id.dtools_btn_jssdk, "DToolsJSSDKFragment");
        ((EditText) in(sheet, R.id.edt_miniapp_dtools_jssdk)).setText("http://127.0.0.1/jssdk.js");
        in(sheet, R.id.btn_miniapp_dtools_ok).performClick();
        // Idling runs what the click posted, such as the dismissal and the page's mark update,
        // before the asserts read them.
        ShadowLooper.idleMainLooper();
        // The version is missing: the sheet stays and nothing is kept.
        assertTrue(sheet.isAdded());
        assertTrue(TextUtils.isEmpty(GZLDebugUtil.getJssdkUrlString()));

        ((EditText) in(sheet, R.id.edt_miniapp_dtools_jssdkversion)).setText("2.1.0");
        in(sheet, R.id.btn_miniapp_dtools_ok).performClick();
        ShadowLooper.idleMainLooper();
        // With both the URL and "2.1.0" filled in, ok keeps both values and closes the sheet, and
        // the page shows the jssdk mark.
        assertEquals("http://127.0.0.1/jssdk.js", GZLDebugUtil.getJssdkUrlString());
        assertEquals("2.1.0", GZLDebugUtil.getJssdkVersion());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_jssdk_selected).getVisibility());

        // Clear forgets both and hides the mark.
        sheet = open(R.id.dtools_btn_jssdk, "DToolsJSSDKFragment");
        in(sheet, R.id.btn_miniapp_dtools_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TextUtils.isEmpty(GZLDebugUtil.getJssdkUrlString()));
        assertEquals(View.GONE, page.findViewById(R.id.iv_jssdk_selected).getVisibility());
    }

    @Test
    public void settingsSheetSwitchesTheLauncherAndMemoryCache() {
        DialogFragment sheet = open(R.id.dtools_btn_setting, "DToolsSettingFragment");
        // On a store just cleared, the launcher choice starts at "default", which useNewLauncher
        // reports as null (checked again below).
        assertTrue(((RadioButton) in(sheet, R.id.dtools_new_launcher_default)).isChecked());
        ((RadioButton) in(sheet, R.id.dtools_new_launcher_enable)).performClick();
        ((RadioButton) in(sheet, R.id.dtools_mem_off)).performClick();
        ShadowLooper.idleMainLooper();
        // The launcher and the memory cache each take three states here: TRUE for enable, FALSE
        // for off, and null for default.
        assertEquals(Boolean.TRUE, GZLDebugUtil.useNewLauncher());
        assertEquals(Boolean.FALSE, GZLMiniAppCacheRule.INSTANCE.getForceMemCacheEnabled());
        // Any non-default choice in the settings sheet shows the settings mark; putting both back
        // to default hides it again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_setting_selected).getVisibility());

        ((RadioButton) in(sheet, R.id.dtools_new_launcher_default)).performClick();
        ((RadioButton) in(sheet, R.id.dtools_mem_default)).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(GZLDebugUtil.useNewLauncher());
        assertEquals(View.GONE, page.findViewById(R.id.iv_setting_selected).getVisibility());
    }

    @Test
    public void settingsSheetShowsTheRawDataChannelAndDebugServerChosenBefore() {
        DialogFragment sheet = open(R.id.dtools_btn_setting, "DToolsSettingFragment");
        ((RadioButton) in(sheet, R.id.dtools_view_use_raw_data_channel_enable)).performClick();
        ((RadioButton) in(sheet, R.id.dtools_debug_server_enabled_enable)).performClick();
        // Cancel only closes this sheet. The radio choices were already kept when clicked, as the
        // test above shows without pressing ok.
        in(sheet, R.id.btn_miniapp_dtools_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, GZLDebugUtil.useRawDataChannel());
        assertTrue(GZLDebugUtil.isDebugServerEnabled());

        // Opened again, the sheet shows both choices, and keeps them.
        sheet = open(R.id.dtools_btn_setting, "DToolsSettingFragment");
        // The reopened sheet checks its buttons from the stored values instead of starting at
        // default.
        assertTrue(((RadioButton) in(sheet, R.id.dtools_view_use_raw_data_channel_enable)).isChecked());
        assertTrue(((RadioButton) in(sheet, R.id.dtools_debug_server_enabled_enable)).isChecked());
        assertEquals(Boolean.TRUE, GZLDebugUtil.useRawDataChannel());
        assertTrue(GZLDebugUtil.isDebugServerEnabled());
    }
}
