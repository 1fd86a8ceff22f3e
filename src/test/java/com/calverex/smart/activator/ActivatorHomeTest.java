package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.core.kit.network.CacheUtils;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.home.entrance.activity.CategorySearchActivity;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The add-device home, opened by the "config_device" route as the scanner and the Wi-Fi linking screen open it, with its
 * manual list of the kinds of device and their products.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorHomeTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void configDeviceRouteOpensTheHomeAndItsBarWorks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "config_device")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivatorHomeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ActivatorHomeActivity> controller = Robolectric.buildActivity(ActivatorHomeActivity.class, intent).setup();
        Activity home = controller.get();
        assertEquals("Add Device", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

        // The search icon opens the search box in its place.
        View searchBox = home.findViewById(R.id.searchBoxRoot);
        assertEquals(View.GONE, searchBox.getVisibility());
        home.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, searchBox.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_search).getVisibility());

        // The scan icon opens the scanner page (scan_qrcode) and the home stays.
        home.findViewById(R.id.iv_scan).performClick();
        Intent scanner = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calverex.smart.scankit.qrcode.activity.CaptureActivity", scanner.getComponent().getClassName());
        assertFalse(home.isFinishing());

        // Back leaves the flow.
        home.findViewById(R.id.iv_back).performClick();
        assertTrue(home.isFinishing());
        controller.destroy(); // its search for devices nearby ends with it
    }

    private static void category(String level1Code, String level1Name, String group, String name, int bizValue) {
        CloudServer.store().add("category", new JSONObject().fluentPut("level1Code", level1Code).fluentPut("level1Name", level1Name)
                .fluentPut("level2Name", group).fluentPut("name", name).fluentPut("bizType", 1).fluentPut("bizValue", bizValue)
                .fluentPut("linkMode", 0));
    }

    /** The texts of a list's rows (a product cell's title, or the row's own text). */
    private static String rows(Activity home, int listId) {
        RecyclerView list = home.findViewById(listId);
        if (list.getAdapter() == null) return "[]";
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(R.id.tvTitle);
            texts.add(row == null ? "?" : (title != null ? title : (TextView) row.itemView).getText().toString());
        }
        return texts.toString();
    }

    private static void tapRow(Activity page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for the list's answer: its rows, as expected. */
    private static void assertRows(String expected, Activity page, int listId) throws InterruptedException {
        Await.untilEquals(expected, () -> rows(page, listId));
    }

    @Test
    public void theManualListShowsTheKindsOfDeviceAndTheProductsOfThePickedOne() throws InterruptedException {
        CloudServer.startOnce();
        category("lighting", "Lighting", "Bulbs", "Wi-Fi bulb", 101);
        category("lighting", "Lighting", "Strips", "Light strip", 102);
        category("plugs", "Plugs", "Sockets", "Smart plug", 103);
        category("sensors", "Sensors", "Motion", "Motion sensor", 104);
        ActivityController<ActivatorHomeActivity> controller = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Activity home = controller.get();
        assertRows("[Lighting, Plugs, Sensors]", home, R.id.rv_category_level1);
        // The first kind's groups come with the first answer: a title row each, then its products.
        assertRows("[Bulbs, Wi-Fi bulb, Strips, Light strip]", home, R.id.rv_category_grid);

        tapRow(home, R.id.rv_category_level1, 1);
        assertRows("[Sockets, Smart plug]", home, R.id.rv_category_grid);

        // An answer that comes after another kind was picked is not shown: Sensors asked for, Lighting picked meanwhile.
        tapRow(home, R.id.rv_category_level1, 2);
        tapRow(home, R.id.rv_category_level1, 0);
        Await.until("the answer for Sensors", () -> CacheUtils.INSTANCE.getList("category_level_2_sensors", CategoryLevelTwoBean.class) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Bulbs, Wi-Fi bulb, Strips, Light strip]", rows(home, R.id.rv_category_grid));
        controller.destroy();

        // With the cloud out of reach, the answers kept in files fill the list.
        String cloud = System.getProperty("cloud.url");
        System.setProperty("cloud.url", "http://127.0.0.1:1");
        try {
            controller = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
            assertRows("[Lighting, Plugs, Sensors]", controller.get(), R.id.rv_category_level1);
            assertRows("[Bulbs, Wi-Fi bulb, Strips, Light strip]", controller.get(), R.id.rv_category_grid);
            controller.destroy();
        } finally {
            // The build's setting back: the later tests' REST clients reach the cloud stand-in by it.
            if (cloud == null) System.clearProperty("cloud.url"); else System.setProperty("cloud.url", cloud);
            CloudServer.store().remove("category", "level1Code", "lighting"); // out of the other lists
            CloudServer.store().remove("category", "level1Code", "plugs");
            CloudServer.store().remove("category", "level1Code", "sensors");
        }
    }

    @Test
    public void whatIsTypedInTheSearchBoxFindsTheProductsNamedSo() throws InterruptedException {
        CloudServer.startOnce();
        category("garden", "Garden", "Lights", "Garden bulb", 201);
        category("garden", "Garden", "Valves", "Water valve", 202);
        ActivityController<ActivatorHomeActivity> controller = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Activity home = controller.get();
        home.findViewById(R.id.iv_search).performClick();
        EditText box = home.findViewById(R.id.etSearch);
        box.setText("garden");
        // A touch on the page's body, off its lists, takes the keyboard away from the box.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        box.requestFocus();
        assertTrue(box.hasFocus());
        home.findViewById(R.id.styContent).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 5000, 0));
        assertFalse(box.hasFocus());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategorySearchActivity.class.getName(), intent.getComponent().getClassName());
        controller.destroy();

        Activity search = Robolectric.buildActivity(CategorySearchActivity.class, intent).setup().get();
        assertRows("[Garden bulb]", search, R.id.rvSearchResult);
        ((EditText) search.findViewById(R.id.etSearch)).setText("VALVE");
        assertRows("[Water valve]", search, R.id.rvSearchResult);
        ((EditText) search.findViewById(R.id.etSearch)).setText("nothing like it");
        View empty = search.findViewById(R.id.tv_search_empty);
        Await.until("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        search.findViewById(R.id.ivBack).performClick();
        assertTrue(search.isFinishing());
        CloudServer.store().remove("category", "level1Code", "garden"); // out of the other lists
    }
}
