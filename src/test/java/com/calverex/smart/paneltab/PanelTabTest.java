/*
 * Drives the panel tab entrance obtained through its service. open seeds panelUi rows of types RN,
 * miniapp and H5, plus a home whose four devices use those products and one product with no row,
 * then attaches the entrance fragment to an activity and enters it. Each test calls shiftPanel or
 * shiftMiniApp and inspects the direct child views and the first child fragment of the entrance.
 * An RN UI gives a React root hosting the "Panel" module with devId and isTab properties, while a
 * miniapp UI gives the mini-app container's mix fragment. An unknown source, an H5 UI or a product
 * with no UI gives an error TextView, and clicking it runs the lookup again.
 */
package com.calverex.smart.paneltab;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.paneltab.api.AbsPanelTabEntranceService;
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceView;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.facebook.react.ReactRootView;
import com.zenlanex.smart.gzlminiapp.core.view.GZLMixContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The panel tab shows a device's React Native or mini-app panel, with the panel UI of its product, and an error that a tap retries. */
@RunWith(RobolectricTestRunner.class)
public class PanelTabTest {
    /**
     * Every product and device id derives from one nanoTime pid, so this instance's panelUi rows
     * cannot collide with other tests' rows in the shared store.
     */
    private final String pid = "pid-" + System.nanoTime();
    private final String lamp = "lamp-" + pid;
    private final String plug = "plug-" + pid;
    private final String screen = "screen-" + pid;
    private final String fan = "fan-" + pid;
    private IThingPanelTabEntranceView entrance;

    private void open() {
        CloudServer.startOnce();
        CloudServer.store().add("panelUi", new JSONObject().fluentPut("pid", pid).fluentPut("ui", "lamp_1.0.2").fluentPut("type", "RN"));
        CloudServer.store().add("panelUi", new JSONObject().fluentPut("pid", "fan-" + pid).fluentPut("ui", "fan_1.0").fluentPut("type", "miniapp"));
        // H5 is a type that the tab does not serve; the error test uses the screen device to reach
        // that case. No row is added for the plug's product, "plug-"+pid.
        CloudServer.store().add("panelUi", new JSONObject().fluentPut("pid", "h5-" + pid).fluentPut("ui", "screen_1.0").fluentPut("type", "H5"));
        JSONArray devices = new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("devId", lamp).fluentPut("name", "Lamp").fluentPut("productId", pid))
                .fluentAdd(new JSONObject().fluentPut("devId", plug).fluentPut("name", "Plug").fluentPut("productId", "plug-" + pid))
                .fluentAdd(new JSONObject().fluentPut("devId", fan).fluentPut("name", "Fan").fluentPut("productId", "fan-" + pid))
                .fluentAdd(new JSONObject().fluentPut("devId", screen).fluentPut("name", "Screen").fluentPut("productId", "h5-" + pid));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Panel home").fluentPut("deviceList", devices));
        // The home is loaded by its homeId, so the id the store assigned is copied into it.
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));

        AbsPanelTabEntranceService service = MicroContext.findServiceByInterface(AbsPanelTabEntranceService.class.getName());
        entrance = service.createPanelTabEntrance();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so requireView and onEnter work straight after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, entrance.getEntranceFragment()).commitNow();
        entrance.onEnter();
    }

    private ViewGroup root() {
        return (ViewGroup) entrance.getEntranceFragment().requireView();
    }

    /**
     * Scans only the root's direct children and returns the first instance of the type, or null.
     */
    private <T extends View> T shown(Class<T> type) {
        for (int i = 0; i < root().getChildCount(); i++) {
            if (type.isInstance(root().getChildAt(i))) return type.cast(root().getChildAt(i));
        }
        return null;
    }

    /**
     * Null until the tab has added a panel fragment as a child of the entrance fragment.
     */
    private Fragment panel() {
        return entrance.getEntranceFragment().getChildFragmentManager().getFragments().stream().findFirst().orElse(null);
    }

    @Test
    public void aDevicesReactNativePanelShowsInTheTab() {
        open();
        // The 0 is printed as the group in the error text of the last test ("group 0").
        entrance.shiftPanel(lamp, 0, null, null, true);
        until("the lamp's panel", () -> panel() != null);
        // The panel fragment's view is a ThingReactRootView whose first child is the ReactRootView
        // carrying the module name and properties.
        ThingReactRootView root = (ThingReactRootView) panel().requireView();
        ReactRootView reactRoot = (ReactRootView) root.getChildAt(0);
        assertEquals("Panel", reactRoot.getJSModuleName());
        assertEquals(lamp, reactRoot.getAppProperties().getString("devId"));
        assertTrue(reactRoot.getAppProperties().getBoolean("isTab"));

        // Loading shows until the panel has drawn.
        assertTrue(shown(ProgressBar.class) != null);
        // Laid out at 100x100 and drawn twice onto a bitmap-backed canvas; after that the progress
        // bar is no longer a child of the root.
        root.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        root.draw(canvas);
        assertNull(shown(ProgressBar.class));
    }

    /** A device whose panel is a mini app, or a mini app itself: the tab holds the mini-app container's fragment of it. */
    @Test
    public void aDevicesMiniAppPanelShowsTheContainersMixFragment() {
        open();
        entrance.shiftPanel(fan, 0, null, null, true);
        until("the fan's panel", () -> panel() != null);
        assertTrue(panel() instanceof GZLMixContainerFragment);
        assertEquals(fan, panel().requireArguments().getString("specificId"));
        // The panelUi row's ui is "fan_1.0", while the id checked here is "fan".
        assertEquals("fan", panel().requireArguments().getString("miniAppId"));
        // A mini app by its entry code: the container's fragment of the mini app that code names.
        entrance.shiftMiniApp("fan-guide-code", null);
        assertEquals("fan-guide-code", panel().requireArguments().getString("uniqueCode"));
    }

    @Test
    public void aSourceWithNoPanelShowsItsErrorAndATapRetries() {
        open();
        // An unknown device gives its error at once, without a wait, and leaves no progress bar.
        entrance.shiftPanel("nowhere", 0, null, null, true);
        assertEquals("no device nowhere or group 0 (PANEL_SOURCE_NOT_FOUND)", shown(TextView.class).getText().toString());
        assertNull(shown(ProgressBar.class));

        // A product that has a panel UI of a type no tab serves.
        entrance.shiftPanel(screen, 0, null, null, true);
        // The screen's product does have a panelUi row, so its error appears only after the cloud
        // lookup, which is why this waits.
        until("the screen's error", () -> shown(TextView.class) != null);
        assertEquals("no panel of type H5 (PANEL_NOT_FOUND)", shown(TextView.class).getText().toString());

        // The cloud has no panel UI for the plug's product until one is added; a tap then shows it.
        entrance.shiftPanel(plug, 0, null, null, true);
        until("the plug's error", () -> shown(TextView.class) != null);
        // Only the error code is checked; the text before it is not.
        assertTrue(shown(TextView.class).getText().toString().endsWith("(NOT_FOUND)"));
        assertNull(panel());
        // The row is added before the click, so the retried lookup finds it.
        CloudServer.store().add("panelUi", new JSONObject().fluentPut("pid", "plug-" + pid).fluentPut("ui", "plug_1.0").fluentPut("type", "RN"));
        shown(TextView.class).performClick();
        until("the plug's panel", () -> panel() != null);
        // After a successful retry the error text is gone and the panel takes its place.
        assertNull(shown(TextView.class));
        assertEquals(plug, ((ReactRootView) ((ViewGroup) panel().requireView()).getChildAt(0)).getAppProperties().getString("devId"));
    }
}
