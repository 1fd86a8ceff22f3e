/*
 * Opens DeviceGuideActivity through the "activator-device-guide" UrlRouter route and checks, for
 * each ConfigModeEnum mode, what the page shows and which page it starts next. openGuide routes
 * from a plain host Activity, reads back the Intent the route started and builds the guide from
 * that Intent, so the guide receives the route's own extras. Robolectric does not launch started
 * pages; a test that needs the next page builds it from the recorded Intent. The last test walks
 * the add-device home's category list, then the reset page, then the search result. It seeds a
 * home and a category row in CloudServer and removes the category in a finally block.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.CameraConfigHelpActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.activator.wifi.reset.ui.activity.ActivatorResetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/**
 * The "activator-device-guide" route: a camera's QR-code guide shows the code made from the network
 * and the token, and goes on to the search result in its mode; a Wi-Fi product tapped in the
 * add-device home's category list goes through its reset guide and Wi-Fi input to the search.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuideTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static DeviceGuideActivity openGuide(long mode, String ssid, String token) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("mode", mode); // as Dart's gotoPanel hands an int
        bundle.putString("ssid", ssid);
        bundle.putString("password", "secret");
        bundle.putString("token", token);
        // execute must return true, meaning the route was handled, before an Intent can be read
        // back from the host.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, "activator-device-guide", bundle)));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup runs the guide through create, start and resume, so its views and any toast exist
        // when the method returns.
        return Robolectric.buildActivity(DeviceGuideActivity.class, intent).setup().get();
    }

    private static Object qrCode(DeviceGuideActivity guide) {
        ImageView image = guide.findViewById(R.id.iv_qrcode);
        // Returns null while the image has no drawable. Otherwise it returns the bitmap, which
        // assumes the drawable is a BitmapDrawable.
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void theCameraGuideShowsTheCodeAndGoesOnToTheSearchInItsMode() {
        DeviceGuideActivity guide = openGuide(ConfigModeEnum.QC.getType(), "home", "guide-token");
        assertNotNull(qrCode(guide));

        guide.findViewById(R.id.btn_confirm).performClick();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // The mode, which was put as a long, reaches the search page as an int extra. The default
        // of -1 makes a missing extra fail the check.
        assertEquals(ConfigModeEnum.QC.getType(), search.getIntExtra("config_mode", -1));
        assertEquals("home", search.getStringExtra("config_ssid"));
        assertEquals("guide-token", search.getStringExtra("config_token"));

        // The help text starts CameraConfigHelpActivity rather than the search.
        guide.findViewById(R.id.tv_txt_help).performClick();
        assertEquals(CameraConfigHelpActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheSearchIsTheNoWifiOneAndWithoutTokenNoCodeShows() {
        // QC_NO_WIFI is opened with no network name and no token.
        DeviceGuideActivity guide = openGuide(ConfigModeEnum.QC_NO_WIFI.getType(), null, null);
        assertNull(qrCode(guide));
        assertEquals("No pairing token", ShadowToast.getTextOfLatestToast());
        guide.findViewById(R.id.btn_confirm).performClick();
        // Without a token no code is drawn, but confirm still starts the search, passing on the
        // QC_NO_WIFI mode.
        assertEquals(ConfigModeEnum.QC_NO_WIFI.getType(), shadowOf(guide).getNextStartedActivity().getIntExtra("config_mode", -1));
    }

    @Test
    public void aModeWithNoGuidePageClosesTheScreen() {
        // EZ has no guide of its own here, so the page is finishing straight after setup.
        assertTrue(openGuide(ConfigModeEnum.EZ.getType(), "home", "guide-token").isFinishing());
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        // The one-element array lets the lambda keep the Intent it read, because a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the polled one is stored on the
        // same call.
        Await.until("a page started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The row of a list whose text (a product cell's title, or the row's own) is the one given, if shown. */
    private static View row(RecyclerView list, String text) {
        // Measuring and laying out at 1000 by 4000 makes the list bind view holders. Rows still
        // without a holder are skipped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            if (holder == null) continue;
            TextView title = holder.itemView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tvTitle);
            // A row matches on its tvTitle text if the cell has one, and otherwise on the text of
            // the row view itself.
            if (text.equals((title != null ? title : (TextView) holder.itemView).getText().toString())) return holder.itemView;
        }
        return null;
    }

    /** Taps the row once the list's answer shows it. */
    private static void tap(Activity page, int listId, String text) throws InterruptedException {
        RecyclerView list = page.findViewById(listId);
        View[] found = new View[1];
        // Each poll lays the list out again and searches it, so rows that appear after an
        // asynchronous answer are found.
        Await.until("a row " + text, () -> (found[0] = row(list, text)) != null);
        found[0].performClick();
    }

    @Test
    public void aWifiProductTappedInTheCategoryListGoesThroughItsResetGuideAndWifiInputToTheSearch() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Guide home"));
        home.put("homeId", home.get("id"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The new home is made the current family so the add-device home has a family to work
        // with.
        family.shiftCurrentFamily(home.getLongValue("id"), "Guide home");
        CloudServer.store().add("category", new JSONObject().fluentPut("level1Code", "guided").fluentPut("level1Name", "Guided")
                .fluentPut("level2Name", "Plugs").fluentPut("name", "Guided plug").fluentPut("bizType", 1).fluentPut("bizValue", 301)
                .fluentPut("linkMode", ConfigModeEnum.EZ.getType()));
        try {
            ActivityController<ActivatorHomeActivity> controller = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
            Activity homePage = controller.get();
            tap(homePage, com.calverex.smart.activator.home.entrance.R.id.rv_category_level1, "Guided");
            tap(homePage, com.calverex.smart.activator.home.entrance.R.id.rv_category_grid, "Guided plug");
            Intent guideIntent = nextStarted(homePage);
            // The home page is destroyed once its guide Intent has been taken.
            controller.destroy();

            DeviceGuideActivity guide = Robolectric.buildActivity(DeviceGuideActivity.class, guideIntent).setup().get();
            // In EZ mode the guide finishes at once and starts ActivatorResetActivity in its
            // place.
            assertTrue(guide.isFinishing());
            Intent resetIntent = shadowOf(guide).getNextStartedActivity();
            assertEquals(ActivatorResetActivity.class.getName(), resetIntent.getComponent().getClassName());
            ActivatorResetActivity reset = Robolectric.buildActivity(ActivatorResetActivity.class, resetIntent).setup().get();
            ((EditText) reset.findViewById(R.id.et_wifi_ssid)).setText("guide-net");
            ((EditText) reset.findViewById(R.id.et_wifi_password)).setText("secret");
            reset.findViewById(R.id.btn_confirm).performClick();
            // The looper is idled after confirm so that posted work has run before the checkbox
            // and next are tapped.
            shadowOf(Looper.getMainLooper()).idle();
            reset.findViewById(R.id.checkbox).performClick();
            reset.findViewById(R.id.btn_next).performClick();

            Intent searching = nextStarted(reset);
            assertEquals(SearchResultActivity.class.getName(), searching.getComponent().getClassName());
            assertEquals(ConfigModeEnum.EZ.getType(), searching.getIntExtra("config_mode", -1));
            assertEquals("guide-net", searching.getStringExtra("config_ssid"));
            // The config_token passed on must exist as an activatorToken row in the store, so the
            // flow obtained it from the cloud.
            assertNotNull(CloudServer.store().find("activatorToken", "token", searching.getStringExtra("config_token")));
        } finally {
            // The category row is removed even if an assertion fails, so later tests' category
            // lists do not show it.
            CloudServer.store().remove("category", "level1Code", "guided");
        }
    }
}
