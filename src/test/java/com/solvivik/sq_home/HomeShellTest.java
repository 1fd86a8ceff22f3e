/*
 * Drives the signed-in path from the gate screen into the home shell under Robolectric, and checks
 * which tabs the shell builds and what each one opens. Before each test, a device and a home
 * holding it are put into the shared CloudServer store, the user signs in and that home is chosen;
 * after it, those rows and any menu rows are removed. openHome builds the gate, takes the intent
 * the gate starts and waits for the gate's menu before building MainActivity from that intent. So
 * menu() must run before openHome, and the tabs then follow the menu rows the test added.
 */
package com.solvivik.sq_home;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.example.module_yz.databinding.ActivityYzBinding;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.shop.activity.YzActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.fragment.UserFragment;
import com.solvivik.smart.view.MaterialItemView;
import com.solvivik.sq_home.activity.MainActivity;
import com.solvivik.sq_home.fragment.SqHomeFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** A signed-in user's gate opens the home shell: its tabs, and the home tab with the home's devices from the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeShellTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The home row stored in setup; the teardown needs its store-assigned id to remove it.
     */
    private JSONObject row;

    /** The cloud stand-in is shared by the test classes: this user's home and device go again. */
    @After
    public void removeTheHome() {
        // Runs even when a test fails, so the next test and other classes see no leftover home,
        // device or menu rows.
        CloudServer.store().remove("home", "id", row.get("id"));
        CloudServer.store().remove("device", "devId", "oven-1");
        CloudServer.store().remove("appMenu", null, null);
    }
    @Before
    public void signedInWithAHome() {
        // Must come before any store access; every test class calls it in its own setup.
        CloudServer.startOnce();
        // The same oven object is stored as a device row and placed in the home's deviceList, so
        // both describe one device.
        JSONObject oven = new JSONObject().fluentPut("devId", "oven-1").fluentPut("name", "Oven").fluentPut("isOnline", true);
        CloudServer.store().add("device", oven);
        row = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat")
                .fluentPut("deviceList", new JSONArray().fluentAdd(oven)));
        // The home is later chosen by homeId, so homeId is set to the id that add assigned.
        row.put("homeId", row.get("id"));

        NativeScreens.signedIn("u1", "a@b.example");
        NativeScreens.settle();
        // Signing in and settling come first, so the home is chosen for the user who is already
        // signed in.
        NativeScreens.chooseHome(row.getLongValue("homeId"));
    }

    /** The gate of a signed-in user opens the home shell, once the gate has kept the cloud's menu. */
    private MainActivity openHome() {
        // Setup alone makes the gate start its next screen, which the shadow has recorded by the
        // time it is read.
        FlashActivity gate = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The gate keeps the menu it got from the cloud; without this wait, MainActivity could
        // build its tabs before the menu arrives.
        await(() -> gate.mViewModel.getMenuListLiveData().getValue());
        // Built from the gate's own intent, so any extras the gate put on it reach the shell.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The cloud's menu: code, sort and status of each row. */
    private static void menu(Object... rows) {
        // Arguments come in triples of code, sort and status, so the count must be a multiple of
        // three; for example, menu("mine", 1, 1) adds one row.
        for (int i = 0; i < rows.length; i += 3) {
            CloudServer.store().add("appMenu", new JSONObject().fluentPut("menuCode", rows[i]).fluentPut("sort", rows[i + 1]).fluentPut("status", rows[i + 2]));
        }
    }

    private static String tabs(MainActivity home) {
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < view.navigation.getChildCount(); i++) {
            // Each child of the navigation view is a MaterialItemView; its titles are joined with
            // spaces, and trim drops the last space.
            tabs.append(((MaterialItemView) view.navigation.getChildAt(i)).getTitle()).append(' ');
        }
        return tabs.toString().trim();
    }

    @Test
    public void theHomeShellShowsItsTabsAndTheHomesDevices() {
        MainActivity home = openHome();
        // With no menu rows in the store, the shell shows these five tabs in this order.
        assertEquals("Home Recipes Forum Shop Me", tabs(home));
        assertTrue(home.mViewModel.getFragmentList().get(0) instanceof SqHomeFragment);

        SqHomeFragment tab = (SqHomeFragment) home.mViewModel.getFragmentList().get(0);
        RecyclerView devices = tab.binding.rvList;
        await(() -> {
            // The list is not attached to a window, so each poll measures it and lays it out on a
            // 1080 by 1920 area to make it bind rows.
            devices.measure(0, 0);
            devices.layout(0, 0, 1080, 1920);
            View first = devices.getChildCount() == 0 ? null : devices.getChildAt(0);
            TextView shown = first == null ? null : (TextView) first.findViewById(com.example.module_sq_home.R.id.tvName);
            // Returning null keeps await polling until the first row's name shows the oven from
            // setup.
            return shown != null && "Oven".contentEquals(shown.getText()) ? shown : null;
        });
    }

    @Test
    public void theShopTabOpensTheShopPageAndThePagerStaysHome() {
        MainActivity home = openHome();
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        // Child 3 is Shop in the order Home, Recipes, Forum, Shop, Me.
        view.navigation.getChildAt(3).performClick();
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(YzActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("shop", shop.getStringExtra("yz_target"));
        // After a second of main-looper time the pager is still on page 0, because the shop tab
        // starts a page instead of switching tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, view.viewPager.getCurrentItem());

        YzActivity store = Robolectric.buildActivity(YzActivity.class, shop).setup().get();
        WebView page = ((ActivityYzBinding) store.binding).view;
        // The yz_target of "shop" makes the page load the shop's showcase homepage.
        assertEquals("https://shop.example/v2/showcase/homepage?alias=YOUR_SHOP_ALIAS", shadowOf(page).getLastLoadedUrl());
        // The right button closes the shop page.
        store.onRightClick(page);
        assertTrue(store.isFinishing());
    }

    /** On the shop's first page, where the close button is hidden, back leaves the shop. */
    @Test
    public void backOnTheShopsFirstPageClosesIt() {
        // Built with no intent, so there is no yz_target and it opens on the first page.
        YzActivity store = Robolectric.buildActivity(YzActivity.class).setup().get();
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }

    @Test
    public void theServersMenuOrdersTheTabsAndLeavesOutDisabledAndUnknownOnes() {
        // Trace: mine (sort 1) comes before sq_home (sort 2); scene has status 0, and weather is a
        // code the shell does not know, so both are left out.
        menu("sq_home", 2, 1, "mine", 1, 1, "scene", 3, 0, "weather", 4, 1);
        assertEquals("Me Home", tabs(openHome()));
    }

    /** The second names of the home, recipe and Me tabs open the same pages, so each tab has its page. */
    @Test
    public void theHomeRecipeAndMeTabsOpenTheirPagesUnderTheirSecondNames() {
        // These alias codes stand for the home, recipe and mine tabs.
        menu("home_page", 1, 1, "cloud_recipe", 2, 1, "sq_mine", 3, 1);
        MainActivity home = openHome();
        assertEquals("Home Recipes Me", tabs(home));
        StringBuilder pages = new StringBuilder();
        // No trim here, so the expected string ends with a space.
        for (Object page : home.mViewModel.getFragmentList()) pages.append(page.getClass().getSimpleName()).append(' ');
        assertEquals("SqHomeFragment RecipeFragment UserFragment ", pages.toString());
    }

    /** A tab whose page this build lacks keeps its place, so the Me tab after it still opens the Me page. */
    @Test
    public void aTabWithoutAPageLeavesTheLaterTabsOnTheirOwnPages() {
        // scene is enabled here but has no page in this build. The page list still holds three
        // entries, so index 2 stays the Me page.
        menu("sq_home", 1, 1, "scene", 2, 1, "mine", 3, 1);
        MainActivity home = openHome();
        assertEquals(3, home.mViewModel.getFragmentList().size());
        assertTrue(home.mViewModel.getFragmentList().get(2) instanceof UserFragment);
    }

    @Test
    public void backOnceSaysHowToLeaveAndTwiceLeaves() {
        MainActivity home = openHome();
        // Both presses happen with no clock advance between them, so the second falls within the
        // exit window.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press back again to exit", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
