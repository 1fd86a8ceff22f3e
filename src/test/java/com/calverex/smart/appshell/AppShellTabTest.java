/*
 * Exercises the app shell's tab handling under Robolectric. The first test goes through the
 * personal center service: it checks that the started intent targets AppShellActivity with a "tab"
 * extra, then builds that activity from the intent and finds the personal center fragment in the
 * content container. The other two tests call AppShellPage.getAppshellPage directly with
 * hand-built TabConfig lists, then inspect the returned page and the tab bar views it puts in the
 * activity. The main looper is idled after each page build or click, so posted fragment
 * transactions and view updates run before the asserts.
 */
package com.calverex.smart.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.appshell.activity.AppShellActivity;
import com.calverex.smart.appshell.activity.AppShellMultiPage;
import com.calverex.smart.appshell.activity.AppShellPage;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.personal.center.plug.PersonalCenterFragment;
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "home" route's tab page, asked for by the personal center service. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTabTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void gotoPersonalCenterOpensTheShellOnThePersonalTab() {
        // The service is looked up by its interface's class name, so the implementation must be
        // registered under that string.
        IPlugPersonalCenterService service = MicroContext.findServiceByInterface(IPlugPersonalCenterService.class.getName());
        service.gotoPersonalCenter(RuntimeEnvironment.getApplication());

        // getNextStartedActivity hands back the queued start request, so nothing was really
        // launched; a null here means the service started no activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AppShellActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("thing_personal", opened.getStringExtra("tab"));

        // setup() takes the activity through create, start and resume, so the shell reads the
        // "tab" extra as it would on a real launch.
        FragmentActivity shell = Robolectric.buildActivity(AppShellActivity.class, opened).setup().get();
        // Idling runs the fragment work posted to the main looper; without it findFragmentById
        // could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof PersonalCenterFragment);
        assertTrue(shown.isResumed());
    }

    /**
     * Only the name and the getter class name are set; every other TabConfig field keeps its
     * default, which the tint test then changes one flag at a time.
     */
    private static TabConfig tab(String name, String getter) {
        TabConfig config = new TabConfig();
        config.name = name;
        config.tabGetter = getter;
        return config;
    }

    @Test
    public void theTabExtraPicksTheTabOfAShellWithATabBar() {
        String getter = "com.calverex.smart.personal.center.plug.PersonalCenterTabGetter";
        // The "tab" extra names the fourth config, which must become the current tab after the
        // unusable ones are dropped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("tab", "thing_personal");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // A tab without a getter, or whose getter can't be loaded, is left out.
        AppShellPage page = AppShellPage.getAppshellPage(activity, List.of(tab("first", getter), tab("no_getter", null),
                tab("missing", "com.calverex.smart.NoSuchTab"), tab("thing_personal", getter)), android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page instanceof AppShellMultiPage);
        assertEquals(2, page.getFragments().size());
        // Four configs go in, and "no_getter" and "missing" are dropped, leaving "first" at 0 and
        // "thing_personal" at 1, so the extra selects item 1.
        assertEquals(1, page.getCurrentItem());
        // The bar is found by id on the activity, so getAppshellPage must have attached it to the
        // activity's view tree.
        android.view.ViewGroup bar = activity.findViewById(com.calverex.smart.appshell.R.id.appshell_tab_bar);
        assertEquals(2, bar.getChildCount());
        assertTrue(bar.getChildAt(1).isSelected());

        // A click on the first tab view must switch the page and move the selected state; the idle
        // after it lets the posted switch finish.
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.getCurrentItem());
        assertTrue(bar.getChildAt(0).isSelected() && !bar.getChildAt(1).isSelected());
        // Checks that the newly current fragment was brought to the resumed state, not only shown.
        assertTrue(page.getCurrentFragment().isResumed());
    }

    @Test
    public void aTabThatSetsOnlyOneTintFlagKeepsItsPlaceInTheBar() {
        // Both tabs use the same getter, so only the tint flag differs between them.
        String getter = "com.calverex.smart.personal.center.plug.PersonalCenterTabGetter";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabConfig tinted = tab("thing_personal", getter);
        tinted.isNormalTint = true;
        AppShellPage page = AppShellPage.getAppshellPage(activity, List.of(tab("first", getter), tinted), android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page instanceof AppShellMultiPage);
        assertEquals(2, page.getFragments().size());
        android.view.ViewGroup bar = activity.findViewById(com.calverex.smart.appshell.R.id.appshell_tab_bar);
        // Two children mean the tab with one tint flag still got its own view in the bar.
        assertEquals(2, bar.getChildCount());
    }
}
