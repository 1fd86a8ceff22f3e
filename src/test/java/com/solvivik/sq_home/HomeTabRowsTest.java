/*
 * Checks what tapping each kind of row on the home tab opens: a device, the banner, a recipe card,
 * and how a device filed in a room is counted. Setup stores a banner and a recipe menu, signs in
 * through a freshly initialised ARouter, makes a home with the "oven-rows" device current and
 * keeps the shell's first page as tab. laidOut measures and lays out the tab on each poll until
 * the given picker finds a view. childOf searches one level of children, and opened drains the
 * application's started activities to find the intent for one screen class. Teardown removes every
 * row these tests add, including the room that only one test creates.
 */
package com.solvivik.sq_home;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.user.user.activity.WebViewActivity;
import com.solvivik.sq_home.activity.MainActivity;
import com.solvivik.sq_home.fragment.SqHomeFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.cloud.CloudServer;

/** The home tab's rows: a device opens its panel, the banner its web page, a recipe card its recipe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeTabRowsTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The shell's first page, set afresh in each setup.
     */
    private SqHomeFragment tab;

    @Before
    public void theHomeTabOfAHomeWithADevice() {
        CloudServer.startOnce();
        // Added before the shell is built, so the tab's first load already holds the banner and
        // the recipe menu.
        CloudServer.store().add("homeBanner", new JSONObject().fluentPut("picture", "https://img.example/b.png")
                .fluentPut("jumpLink", "https://news.example/rows"));
        CloudServer.store().add("homeMenuData", new JSONObject().fluentPut("title", "Rows breakfast")
                .fluentPut("list", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject().fluentPut("menuId", "rows-menu").fluentPut("name", "Rows toast"))));
        // ARouter keeps the first test's application in its statics; its starts reach this test's App once it starts anew.
        ARouter.getInstance().destroy();
        // signedIn returns the App, so ARouter starts its screens from this test's application,
        // where opened() reads them.
        ARouter.init(NativeScreens.signedIn("u1", "a@b.example"));
        NativeScreens.settle();
        // The tests below reach this home in the store by homeId 77.
        NativeScreens.currentHomeWithDevice("oven-rows", "Rows oven", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (SqHomeFragment) home.mViewModel.getFragmentList().get(0);
    }

    @After
    public void removeTheRows() {
        CloudServer.store().remove("homeBanner", "jumpLink", "https://news.example/rows");
        CloudServer.store().remove("device", "devId", "oven-rows");
        CloudServer.store().remove("homeMenuData", "title", "Rows breakfast");
        // Drops the rooms list that aDeviceInARoomShowsOnceInTheGrid attaches, so the home goes
        // back to having no rooms.
        CloudServer.store().find("home", "homeId", 77).remove("rooms");
        CloudServer.store().remove("room", "name", "Rows kitchen");
    }

    /** The tab laid out on a phone's screen, then the first view under the root that the test picks. */
    private View laidOut(java.util.function.Function<View, View> pick) {
        return await(() -> {
            View root = tab.binding.getRoot();
            // Exact specs force a phone-sized 1080 by 1920 layout on each poll, so the recycler
            // views bind their rows.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return pick.apply(root);
        });
    }

    private static View childOf(View parent, java.util.function.Predicate<View> which) {
        // Covers a null parent too, since instanceof is false for null; for example, a row without
        // rv_pager gives null here.
        if (!(parent instanceof ViewGroup)) return null;
        // Only direct children are checked, and the first match wins.
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            View child = ((ViewGroup) parent).getChildAt(i);
            if (which.test(child)) return child;
        }
        return null;
    }

    /** The next screen of the class the app starts (through ARouter, from the application). */
    private static Intent opened(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> opened = new AtomicReference<>();
        // Intents for other screens are dropped while draining. The AtomicReference keeps a match
        // found on an earlier poll, and await returns once it is non-null.
        return await(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && opened.get() == null; next = shadowOf(app).getNextStartedActivity()) {
                if (screen.getName().equals(next.getComponent().getClassName())) opened.set(next);
            }
            return opened.get();
        });
    }

    @Test
    public void tappingADeviceOpensItsPanel() {
        View row = laidOut(root -> childOf(tab.binding.rvList, child -> {
            TextView name = child.findViewById(com.example.module_sq_home.R.id.tvName);
            return name != null && "Rows oven".contentEquals(name.getText());
        }));
        row.performClick();
        // The panel call only logs under the PanelCaller tag, so the test waits for a line naming
        // this device id.
        await(() -> ShadowLog.getLogsForTag("PanelCaller").stream().anyMatch(log -> log.msg.startsWith("panel of device oven-rows ")));
    }

    /** A device filed in a room is listed in the home's "all devices" and in its room: the grid shows it once. */
    @Test
    public void aDeviceInARoomShowsOnceInTheGrid() {
        // The room belongs to home 77 and gets its store id as roomId; both the home's rooms list
        // and the device's roomId point at it.
        JSONObject room = CloudServer.store().add("room", new JSONObject().fluentPut("name", "Rows kitchen").fluentPut("homeId", 77));
        room.put("roomId", room.get("id"));
        CloudServer.store().find("home", "homeId", 77).put("rooms", new com.alibaba.fastjson.JSONArray().fluentAdd(room));
        CloudServer.store().find("device", "devId", "oven-rows").put("roomId", room.get("id"));

        // Reloads the home, so the tab sees the room and the device's new roomId.
        tab.refreshHomeData();
        // Two entries are expected: the home's all-devices list and the kitchen.
        await(() -> tab.mViewModel.getRoomListLiveData().getValue() != null && tab.mViewModel.getRoomListLiveData().getValue().size() == 2);
        // The device would appear twice if both lists were merged into the grid; one entry is
        // expected.
        assertEquals(1, tab.deviceAdapter.getData().stream().filter(device -> "oven-rows".equals(device.getDevId())).count());
    }

    @Test
    public void tappingTheBannerOpensItsWebPage() {
        // Child 0 of the banner's ViewPager2 is its inner list; the first page with a click
        // listener is the banner image.
        View page = laidOut(root -> childOf(tab.binding.banner.getViewPager2().getChildAt(0), View::hasOnClickListeners));
        page.performClick();
        assertEquals("https://news.example/rows", opened(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void tappingARecipeCardOpensTheRecipe() {
        View card = laidOut(root -> {
            View row = childOf(tab.binding.horizontalRecyclerView, child -> {
                TextView title = child.findViewById(com.example.module_sq_home.R.id.tv_recommend);
                return title != null && "Rows breakfast".contentEquals(title.getText());
            });
            // The card sits in the rv_pager list inside the row titled "Rows breakfast"; childOf
            // returns null until that list has bound a clickable card.
            return row == null ? null : childOf(row.findViewById(com.example.module_sq_home.R.id.rv_pager), View::hasOnClickListeners);
        });
        card.performClick();
        assertEquals("rows-menu", opened(RecipeDetailActivity.class).getStringExtra(Constant.menuIdKey));
    }
}
