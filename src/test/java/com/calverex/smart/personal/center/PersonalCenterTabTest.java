/*
 * Drives the personal center tab inside a bare FragmentActivity under Robolectric and checks which
 * rows its list shows and what a row's tap starts. Most tests first give the CloudServer store
 * rows for a fresh home id and make that home current through AbsFamilyService. openTab then
 * builds a new tab and lays it out at 1080 by 1920, and awaitRows repeatedly sleeps, idles the
 * main looper and lays out again until the rows match. rows reads each row as its cell type tag
 * plus its title. Cloud rows a test adds are removed in finally blocks so later tests see the
 * bundled menu, and taps are checked through the application shadow's next started activity or
 * through ShadowLog.
 */
package com.calverex.smart.personal.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.center.plug.PersonalCenterFragment;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.customer.service.CustomerServiceActivity;
import com.evteria.smart.NativeFlutterRouteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.alibaba.fastjson.JSONObject;

import standin.cloud.CloudServer;

/**
 * The personal center tab: its list comes from the bundled cell list and the config the cloud gives
 * for the current home, and a row's click follows the link that config sets, else its own route.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTabTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Each call builds a new activity, so every call gives a new tab and list; commitNow attaches
     * the fragment at once, and idling the main looper then runs the work the tab posted.
     */
    private static RecyclerView openTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        PersonalCenterFragment tab = new PersonalCenterFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at a fixed size gives the RecyclerView room to
        // create its child rows, which rows reads through getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The list's group rebinds its rows when their number changes; lay them out again.
        shadowOf(Looper.getMainLooper()).idle();
        root.layout(0, 0, 1080, 1920);
        // The list is found in the fragment's own view, using the plug module's R ids.
        return tab.requireView().findViewById(R.id.recycler_view);
    }

    /**
     * Only attached children are read, so a row outside the 1920-pixel window would not be listed.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.content);
            // The entry is the cell type tag, then a space and the content text when the row has a
            // content TextView; a footer row without one gives just personal_center_skin_footer.
            rows.add(row.getTag(R.id.thing_archer_view_cell_type) + (text == null ? "" : " " + text.getText()));
        }
        return rows;
    }

    /** Lays the list out again until it shows the rows (the cloud answers on another thread). */
    private static void awaitRows(RecyclerView list, List<String> expected) {
        // Up to 1500 rounds of about 20 ms each, roughly 30 seconds, stopping as soon as the rows
        // match; the assertEquals after it then reports the last rows seen if time ran out.
        for (int i = 0; i < 1500 && !expected.equals(rows(list)); i++) settle(list);
        assertEquals(expected, rows(list));
    }

    private static void settle(RecyclerView list) {
        try {
            // The sleep gives cloud replies time to arrive, idling runs the callbacks they posted
            // to the main thread, and the layout binds any rows that changed.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        list.getRootView().layout(0, 0, 1080, 1920);
    }

    /** Makes a home current, with the personal center config the cloud holds for it (or none). */
    private static void currentHome(String config) {
        CloudServer.startOnce();
        // System.nanoTime gives a home id no earlier test used, so config rows other tests stored
        // under their own ids never match this home.
        long homeId = System.nanoTime();
        // A null config stores no row, so the tab has no cloud config for this home and falls back
        // to its bundled cell list; the config is stored as a raw JSON string.
        if (config != null) CloudServer.store().add("personalConfig", Map.of("homeId", homeId, "config", config));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The switch comes before openTab in every caller, so the tab opens with this home already
        // current.
        family.shiftCurrentFamily(homeId, "Home");
    }

    @Test
    public void cloudConfigSetsTheMenuAndItsLinks() {
        // The config holds a common component and a menu list group of two cells, each with a
        // flutter_route link.
        currentHome("[{\"components\":["
                + "{\"name\":\"common\",\"items\":[{\"cellType\":\"webapp\"}]},"
                + "{\"name\":\"personal_center_menu_list_group\",\"items\":["
                + "{\"cellType\":\"personal_center_webapp\",\"title\":\"Web app\",\"link\":\"thingSmart://flutter_route?flutter_path=/webapp\"},"
                + "{\"cellType\":\"my_service\",\"title\":\"My service\",\"link\":\"thingSmart://flutter_route?flutter_path=/service\"}]}]}]");
        RecyclerView list = openTab();

        // The welfare entry the merger adds and the cells not in this build are left out.
        awaitRows(list, List.of("personal_center_webapp Web app", "my_service My service", "personal_center_skin_footer"));

        // Row 0 is the web app row; its tap follows the config link, starting
        // NativeFlutterRouteActivity with the link's flutter_path query, /webapp, as an extra.
        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so a
        // later call returns the intent of the next tap.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NativeFlutterRouteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/webapp", opened.getStringExtra("flutter_path"));
        list.getChildAt(1).performClick();
        assertEquals("/service", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("flutter_path"));
    }

    @Test
    public void aMiniAppWidgetGroupShowsWhereTheCloudConfigPlacesIt() {
        currentHome("[{\"components\":["
                + "{\"name\":\"common\",\"items\":[{\"cellType\":\"webapp\"}]},"
                + "{\"name\":\"personal_center_menu_list_group\",\"items\":[{\"cellType\":\"personal_center_webapp\",\"title\":\"Web app\",\"link\":\"thingSmart://flutter_route?flutter_path=/webapp\"}]},"
                + "{\"name\":\"miniAppWidget\",\"items\":[{\"cellType\":\"personal_center_family\",\"title\":\"Widget\"}]}]}]");
        // The miniAppWidget group's cell sits after the menu group's web app row and before the
        // footer, the order the config lists them in.
        awaitRows(openTab(), List.of("personal_center_webapp Web app", "personal_center_family Widget", "personal_center_skin_footer"));
    }

    @Test
    public void withoutConfigTheBundledMenuShowsAndTheFamilyRowOpensFamilyManagement() {
        // A home before, whose config gives the family row its own title and link: nothing of it stays.
        currentHome("[{\"components\":[{\"name\":\"personal_center_menu_list_group\",\"items\":["
                + "{\"cellType\":\"personal_center_family\",\"title\":\"Our house\",\"link\":\"thingSmart://flutter_route?flutter_path=/house\"}]}]}]");
        // Waiting for the configured title proves the earlier home's config reached its tab before
        // the switch.
        awaitRows(openTab(), List.of("personal_center_family Our house", "personal_center_skin_footer"));
        // The new home has no config row, so the tab that opens next must not reuse the earlier
        // home's title or link.
        currentHome(null);
        RecyclerView list = openTab();
        // The web app row shows only when a config or the local flag asks for it; the outdoor
        // store is not supported by this app's pack config.
        awaitRows(list, List.of("personal_center_family Home management", "personal_center_device_list Device list",
                "personal_center_protect_setting Security modes", "personal_center_skin_footer"));

        // With no config link, the family row's tap takes its own route to FamilyManageActivity.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamilyManageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aLightingHomeShowsTheLightingSpaceRowWhichAsksForItsMiniApp() {
        CloudServer.startOnce();
        long homeId = System.nanoTime();
        // The home row is added straight to the store with its name and homeType; finally removes
        // it so later tests don't get this home.
        CloudServer.store().add("home", Map.of("homeId", homeId, "name", "Lights", "homeType", 2));
        try {
            AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
            family.shiftCurrentFamily(homeId, "Lights");
            // Waits, up to about 30 seconds, until the SDK's data instance holds this home's bean,
            // so the tab opens with the home's detail already there.
            for (int i = 0; i < 1500 && ThingHomeSdk.getDataInstance().getHomeBean(homeId) == null; i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView list = openTab();
            // The row follows the current home's type, as its detail comes from the cloud.
            awaitRows(list, List.of("personal_center_family Home management", "personal_center_device_list Device list",
                    "personal_center_lighting_SpaceInfo Lighting space", "personal_center_protect_setting Security modes",
                    "personal_center_skin_footer"));

            // The tap asks for the mini-app container's route, which opens the mini app's loading page.
            list.getChildAt(2).performClick();
            android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started class is compared by its name as a string.
            assertEquals("com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity", started.getComponent().getClassName());
        } finally {
            CloudServer.store().remove("home", "homeId", homeId);
        }
    }

    @Test
    public void aClosedTabsLightingSpaceRowNoLongerFollowsHomeSwitches() {
        currentHome(null);
        // The count before the tab is taken as a baseline, so only the difference this tab makes
        // is checked, whatever listeners earlier tests left.
        int before = lightingRowsHearingASwitch();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalCenterFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one more lighting space row hears the switch once this tab is attached.
        assertEquals(before + 1, lightingRowsHearingASwitch());

        // Pausing, stopping and destroying the activity must drop the row's listener, bringing the
        // count back to the baseline.
        controller.pause().stop().destroy();
        assertEquals(before, lightingRowsHearingASwitch());
    }

    /** Switches the current home to a new name; the lighting space rows that heard of it. */
    private static int lightingRowsHearingASwitch() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // A fresh name lets the log filter match only this switch's lines.
        String name = "Home" + System.nanoTime();
        // Clearing the log first drops lines from earlier switches.
        ShadowLog.clear();
        // The current home id is kept and only its name changes, so the switch is heard without
        // the tab's home changing.
        family.shiftCurrentFamily(family.getCurrentHomeId(), name);
        // The prefix ends with the name and a space, so a longer name that merely begins with this
        // one is not counted.
        return (int) ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("onFamilyShift to " + name + " ")).count();
    }

    @Test
    public void theThirdPartyServicesRowShowsTheHomesServicesAndOpensTheMoreServicesRoute() {
        currentHome(null);
        // The home currentHome just made current, read back from the family service.
        long homeId = ((AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName())).getCurrentHomeId();
        // A service row for this home whose page link the test then looks for in the tab's kept
        // list.
        CloudServer.store().add("personalService", Map.of("homeId", homeId, "type", 2, "serviceName", "Voice", "pageLink", "https://voice"));
        try {
            List<String> menu = List.of("personal_center_family Home management", "personal_center_device_list Device list",
                    "personal_center_protect_setting Security modes", "personal_center_skin_footer");
            // The first visit asks the cloud and keeps its list; the tab shows it from then on.
            RecyclerView first = openTab();
            // Waits until the list the first tab fetched, kept in preferences under
            // personal_center_third_service_list_v2, holds the service's link; the first tab's
            // rows are not checked.
            for (int i = 0; i < 1500 && !PreferencesUtil.getString("personal_center_third_service_list_v2").contains("https://voice"); i++) {
                settle(first);
            }
            List<String> withServices = new ArrayList<>(menu);
            // The third-party services row comes first, ahead of the bundled menu rows.
            withServices.add(0, "personal_simple_third_service Third-party services");
            // The second tab shows the row from the kept list.
            RecyclerView list = openTab();
            awaitRows(list, withServices);

            // The more services page is no module's route: the tap asks for it, and nothing opens.
            ShadowLog.clear();
            // No activity starts for the tap; the log line ending in route more_service shows that
            // the route was asked for.
            list.getChildAt(0).performClick();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("route more_service")));
        } finally {
            // The service row goes first, so the last tab's fetch finds none and keeps a list
            // without the link.
            CloudServer.store().remove("personalService", "homeId", homeId);
            // A tab's answer still on its way may keep the list; a last visit asks again, for the next tests.
            RecyclerView last = openTab();
            // Loops until the kept list no longer holds the link, so tabs in later tests don't
            // show the services row.
            for (int i = 0; i < 1500 && PreferencesUtil.getString("personal_center_third_service_list_v2").contains("https://voice"); i++) {
                settle(last);
            }
        }
    }

    @Test
    public void theOnlineCustomerServiceRowShowsWhenTheCloudTurnsItOnWithItsUnreadReplies() {
        currentHome(null);
        // A fresh tenant code keeps this test's service and message rows apart from those of other
        // tests.
        String tenant = "tenant" + System.nanoTime();
        // The onlineCustomer row turns the service on for this tenant, with the app code cs.
        CloudServer.store().add("onlineCustomer", Map.of("csAppCode", "cs", "tenantCode", tenant));
        // An unread customer message for this tenant, which the row's badge must show.
        CloudServer.store().add("customerMessage", Map.of("tenantCode", tenant, "read", false));
        try {
            RecyclerView list = openTab();
            awaitRows(list, List.of("personal_center_family Home management", "personal_center_device_list Device list",
                    "personal_center_protect_setting Security modes",
                    "personal_center_online_customer_service Online customer service", "personal_center_skin_footer"));
            // The unread reply shows as the row's red dot.
            for (int i = 0; i < 1500 && list.getChildAt(3).findViewById(R.id.badge).getVisibility() != View.VISIBLE; i++) {
                settle(list);
            }
            assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.badge).getVisibility());
        } finally {
            CloudServer.store().remove("onlineCustomer", "tenantCode", tenant);
        }
    }

    @Test
    public void aTapOnTheOnlineCustomerServiceRowOpensItsPageWithTheUsersToken() {
        currentHome(null);
        String tenant = "tenant" + System.nanoTime();
        CloudServer.store().add("onlineCustomer", Map.of("csAppCode", "cs", "tenantCode", tenant));
        try {
            RecyclerView list = openTab();
            awaitRows(list, List.of("personal_center_family Home management", "personal_center_device_list Device list",
                    "personal_center_protect_setting Security modes",
                    "personal_center_online_customer_service Online customer service", "personal_center_skin_footer"));
            // The service being on, the user's access token is asked for and kept.
            for (int i = 0; i < 1500 && tokenKept() == null; i++) settle(list);
            assertNotNull(tokenKept());

            list.getChildAt(3).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CustomerServiceActivity.class.getName(), opened.getComponent().getClassName());
            // The page is built from the started intent so its extras reach it.
            ActivityController<CustomerServiceActivity> controller = Robolectric.buildActivity(CustomerServiceActivity.class, opened).setup();
            CustomerServiceActivity page = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // findWebView searches the page's views for its WebView, and the shadow reports the
            // last URL loaded into it.
            Uri loaded = Uri.parse(shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
            // replaceAll turns any run of trailing slashes on CloudServer.url() into one, so a
            // base ending in // or in nothing both end in a single / before sdk/web/.
            assertTrue(loaded.toString(), loaded.toString().startsWith(CloudServer.url().replaceAll("/*$", "/") + "sdk/web/"));
            // The appId query carries the csAppCode the onlineCustomer row gave.
            assertEquals("cs", loaded.getQueryParameter("appId"));
            // A token the cloud gave for the service's app (an earlier test's late fetch may have kept its own).
            assertEquals("cs", CloudServer.store().find("customerToken", "token", loaded.getQueryParameter("token")).getString("appId"));
        } finally {
            CloudServer.store().remove("onlineCustomer", "tenantCode", tenant);
        }
    }

    @Test
    public void signingOutClearsTheOnlineCustomerServiceRowAndItsRedDot() {
        currentHome(null);
        String tenant = "tenant" + System.nanoTime();
        CloudServer.store().add("onlineCustomer", Map.of("csAppCode", "cs", "tenantCode", tenant));
        CloudServer.store().add("customerMessage", Map.of("tenantCode", tenant, "read", false));
        // A user row named after the tenant; uid is then copied from the id the store gave the
        // row.
        JSONObject account = CloudServer.store().add("user", new JSONObject().fluentPut("userName", tenant).fluentPut("password", "secret"));
        account.put("uid", account.get("id"));
        try {
            // The login callbacks do nothing; the wait below sees the signed-in state through the
            // list instead.
            ThingHomeSdk.getUserInstance().loginWithUserName("1", tenant, "secret", new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                }

                @Override
                public void onError(String code, String error) {
                }
            });
            RecyclerView list = openTab();
            // Waits for all three: at least five rows, a kept token the cloud knows, and a visible
            // badge on row 3.
            for (int i = 0; i < 1500 && (list.getChildCount() < 5 || tokenKept() == null
                    || list.getChildAt(3).findViewById(R.id.badge).getVisibility() != View.VISIBLE); i++) {
                settle(list);
            }
            assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.badge).getVisibility());

            // The logout callbacks do nothing; the list and the kept token show the result.
            ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String code, String error) {
                }
            });
            // The manager hears "global_user_event": the row, its red dot and the kept token go.
            awaitRows(list, List.of("personal_center_family Home management", "personal_center_device_list Device list",
                    "personal_center_protect_setting Security modes", "personal_center_skin_footer"));
            // A token that the sign-in's request still fetches after the sign-out is forgotten too.
            for (int i = 0; i < 1500 && GlobalMMKVManager.getMMKVManager().getString("AIHELP_TOKEN", null) != null; i++) settle(list);
            assertNull(GlobalMMKVManager.getMMKVManager().getString("AIHELP_TOKEN", null));
        } finally {
            CloudServer.store().remove("onlineCustomer", "tenantCode", tenant);
        }
    }

    /**
     * Returns the kept AIHELP_TOKEN only when the cloud store has a customerToken row with that
     * token; a missing token or one the store doesn't know gives null.
     */
    private static String tokenKept() {
        String token = GlobalMMKVManager.getMMKVManager().getString("AIHELP_TOKEN", null);
        return token == null || CloudServer.store().find("customerToken", "token", token) == null ? null : token;
    }

    /**
     * Depth-first search returning the first WebView met; the loop condition checks for a
     * ViewGroup, so a plain view runs no rounds, and null means none was found.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void aPadInLandscapeHidesTheDeviceListAndSecurityModesRows() {
        currentHome(null);
        // With sw600dp-land qualifiers and no config, only the family row and the footer show.
        awaitRows(openTab(), List.of("personal_center_family Home management", "personal_center_skin_footer"));
    }

    @Test
    public void afterAHomeSwitchTheTabShowsTheNewHomesRowsFreshAndWhenEnteredAgain() {
        // The earlier home's config gives only the family row, with a title the bundled menu never
        // uses.
        currentHome("[{\"components\":[{\"name\":\"personal_center_menu_list_group\",\"items\":["
                + "{\"cellType\":\"personal_center_family\",\"title\":\"Old house\"}]}]}]");
        RecyclerView open = openTab();
        awaitRows(open, List.of("personal_center_family Old house", "personal_center_skin_footer"));
        currentHome(null);
        List<String> bundled = List.of("personal_center_family Home management", "personal_center_device_list Device list",
                "personal_center_protect_setting Security modes", "personal_center_skin_footer");
        RecyclerView fresh = openTab();
        // Waits until the new tab shows any rows, so the check after it runs on a bound list, then
        // asserts none carries the earlier home's title.
        for (int i = 0; i < 1500 && rows(fresh).isEmpty(); i++) settle(fresh);
        assertFalse(rows(fresh).contains("personal_center_family Old house"));
        awaitRows(fresh, bundled);

        // FragmentManager.findFragment finds the tab that owns the first list, the one opened
        // before the switch.
        PersonalCenterFragment tab = FragmentManager.findFragment(open);
        // Hiding and then showing the first tab re-enters it, after which its list must show the
        // new home's bundled rows.
        tab.getParentFragmentManager().beginTransaction().hide(tab).commitNow();
        tab.getParentFragmentManager().beginTransaction().show(tab).commitNow();
        awaitRows(open, bundled);
    }
}
