/*
 * Reaches the settings page the way a user does: openSettings builds the personal center tab, taps
 * its toolbar's settings entry and builds PersonalSettingActivity from the intent that tap
 * started. titles reads each laid-out row's title. The tests check those rows, what the switches
 * store in preferences or secure storage, the rate-us toast, the pad-only row, and the language
 * debugging row that shows for a debuggable build together with its page. The last test calls the
 * PersonalService push switch against the CloudServer.
 */
package com.calverex.smart.personal.setting;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.multilingual.view.LanguageDebugActivity;
import com.calverex.smart.utils.MMKVUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.personal.center.plug.PersonalCenterFragment;
import com.calverex.smart.personal.setting.plug.PersonalSettingActivity;
import com.calverex.smart.personal.setting.plug.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/**
 * The settings page: the personal center's toolbar opens it, and its rows are the settings and
 * about cells that show in this app.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** Opens the personal center tab and taps its toolbar's settings entry; builds the page it asks for. */
    private static RecyclerView openSettings() {
        // Each call builds a new host activity and tab, so every test gets its own settings page.
        ActivityController<FragmentActivity> shell = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = shell.get();
        PersonalCenterFragment tab = new PersonalCenterFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        layout(activity.getWindow().getDecorView());
        // tv_menu_setting is looked up through the setting plug module's R.
        tab.requireView().findViewById(R.id.tv_menu_setting).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the started intent so the extras the tab put in reach it.
        ActivityController<PersonalSettingActivity> controller = Robolectric.buildActivity(PersonalSettingActivity.class, opened).setup();
        PersonalSettingActivity page = controller.get();
        layout(page.getWindow().getDecorView());
        return page.findViewById(R.id.recycler_view);
    }

    private static void layout(View root) {
        // Idling first runs posted work, then the fixed 1080 by 1920 measure and layout let the
        // RecyclerView create its rows.
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must have a TextView under R.id.title.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theToolbarOpensTheSettingsAndTheSoundSwitchIsKept() {
        // The sound setting is stored off first, so the switch must start unchecked.
        PreferencesUtil.set("setting_voice_state", false);
        RecyclerView list = openSettings();
        // Rows the pack config turns off (SIG mesh, gateway topology, changelog, scenes) and the
        // hotline the app gives none for stay out; the pad row is for pads.
        assertEquals(List.of("Sound", "Auto-pair devices", "Discover devices", "Confirm tap-to-run scenes", "Rate us"), titles(list));

        CompoundButton sound = list.getChildAt(0).findViewById(R.id.switch_button);
        assertFalse(sound.isChecked());
        sound.performClick();
        // The tap must store true under setting_voice_state.
        assertTrue(PreferencesUtil.getBoolean("setting_voice_state", false));
        // Auto-pairing starts on; a tap turns it off.
        CompoundButton pair = list.getChildAt(1).findViewById(R.id.switch_button);
        assertTrue(pair.isChecked());
        pair.performClick();
        // The default passed here is true, so this check passes only if the tap stored false.
        assertFalse(PreferencesUtil.getBoolean("default_active_device", true));
        // The discovery switch keeps the opposite: that discovery is closed.
        ((CompoundButton) list.getChildAt(2).findViewById(R.id.switch_button)).performClick();
        // Turning discovery on stores true for home_device_discover_close in the security
        // preferences.
        assertTrue(ThingSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close"));
    }

    @Test
    public void rateUsThanksWhenNoAppMarketIsThere() {
        RecyclerView list = openSettings();
        // Row 4 is Rate us, the last row in the list the first test checks.
        list.getChildAt(4).performClick();
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aPadOffersThePadLayoutSwitchShowingTheStoredChoice() {
        RecyclerView list = openSettings();
        assertEquals(List.of("Sound", "Pad layout", "Auto-pair devices", "Discover devices", "Confirm tap-to-run scenes", "Rate us"), titles(list));
        // The pad layout switch, row 1 on a pad, shows unchecked.
        assertFalse(((CompoundButton) list.getChildAt(1).findViewById(R.id.switch_button)).isChecked());
    }

    @Test
    public void aDebuggableBuildOffersLanguageDebuggingWhosePageSwitchesTheLanguage() {
        // Or-ing in FLAG_DEBUGGABLE marks the app debuggable, which adds the Language debugging
        // row.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // A saved locale whose language part is fr, which the row's subtitle must show; the debug
        // key is removed so no earlier choice is kept.
        MMKVUtil.put("saved_language_locale", "fr&&FR&&");
        MMKVUtil.remove("debug_key_is_open");
        RecyclerView list = openSettings();
        assertEquals(List.of("Sound", "Auto-pair devices", "Discover devices", "Confirm tap-to-run scenes", "Language debugging", "Rate us"), titles(list));
        assertEquals("fr", ((TextView) list.getChildAt(4).findViewById(R.id.sub_title)).getText().toString());

        // The tap opens the language debug page (its route): choosing a language saves it and
        // relaunches the app, which then speaks it.
        list.getChildAt(4).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LanguageDebugActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<LanguageDebugActivity> controller = Robolectric.buildActivity(LanguageDebugActivity.class, opened);
        // The AppCompat theme is set before setup, so the page's views inflate under it.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        LanguageDebugActivity page = controller.setup().get();
        // With no choice kept, a developer's build has the debug tool on, and its switch shows it.
        assertTrue(((CompoundButton) page.findViewById(com.evteria.smart.R.id.language_debug_tool)).isChecked());
        ListView languages = page.findViewById(com.evteria.smart.R.id.language_debug_list);
        int german = -1;
        // Finds the index of the Deutsch entry in the list's items; german stays -1 if none
        // matches.
        for (int i = 0; i < languages.getCount() && german < 0; i++) {
            if ("Deutsch".equals(languages.getItemAtPosition(i))) german = i;
        }
        languages.performItemClick(null, german, german);
        // The choice is saved as the locale string Deutsch&&de&&auto.
        assertEquals("Deutsch&&de&&auto", MMKVUtil.getString("saved_language_locale", ""));
        // The relaunch shows as a started intent with ACTION_MAIN.
        assertEquals(Intent.ACTION_MAIN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        AbsLanguageDebugStatusService status = MicroContext.findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        assertEquals("de", status.getAppLocale(page).getLanguage());
        // Clearing the service's static currentLocale keeps later tests from inheriting German.
        com.calverex.smart.multilingual.LanguageDebugStatusServiceImpl.currentLocale = null;
    }

    @Test
    public void thePersonalServiceReadsAndSetsThePushSwitch() {
        CloudServer.startOnce();
        PersonalService personal = MicroContext.findServiceByInterface(PersonalService.class.getName());
        Object[] answer = new Object[1];
        // Business.answer wraps a success and a failure handler, and both write answer[0], so the
        // wait ends either way; 1 asks to turn push on.
        personal.switchPushStatus(1, Business.answer(done -> answer[0] = done, (code, message) -> answer[0] = message));
        until(() -> answer[0] != null);
        // The success value must be true, not an error message.
        assertEquals(true, answer[0]);
        assertTrue(personal.getPushSettingStatus());

        answer[0] = null;
        // 0 turns the push switch off; the sync getter then reads false.
        personal.switchPushStatus(0, Business.answer(done -> answer[0] = done, (code, message) -> answer[0] = message));
        until(() -> answer[0] != null);
        assertFalse(personal.getPushSettingStatus());
        answer[0] = null;
        personal.getPushStatusAsync(Business.answer(status -> answer[0] = status, (code, message) -> answer[0] = message));
        until(() -> answer[0] != null);
        // The async status read after switching off comes back as 0.
        assertEquals(0, answer[0]);
    }
}
