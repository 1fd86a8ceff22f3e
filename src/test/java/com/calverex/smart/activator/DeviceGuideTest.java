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
import android.widget.ImageView;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.CameraConfigHelpActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceGuideActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The "activator-device-guide" route: a camera's QR-code guide shows the code made from the network
 * and the token, and goes on to the search result in its mode.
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
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, "activator-device-guide", bundle)));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DeviceGuideActivity.class, intent).setup().get();
    }

    private static Object qrCode(DeviceGuideActivity guide) {
        ImageView image = guide.findViewById(R.id.iv_qrcode);
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void theCameraGuideShowsTheCodeAndGoesOnToTheSearchInItsMode() {
        DeviceGuideActivity guide = openGuide(ConfigModeEnum.QC.getType(), "home", "guide-token");
        assertNotNull(qrCode(guide));

        guide.findViewById(R.id.btn_confirm).performClick();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(ConfigModeEnum.QC.getType(), search.getIntExtra("config_mode", -1));
        assertEquals("home", search.getStringExtra("config_ssid"));
        assertEquals("guide-token", search.getStringExtra("config_token"));

        guide.findViewById(R.id.tv_txt_help).performClick();
        assertEquals(CameraConfigHelpActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheSearchIsTheNoWifiOneAndWithoutTokenNoCodeShows() {
        DeviceGuideActivity guide = openGuide(ConfigModeEnum.QC_NO_WIFI.getType(), null, null);
        assertNull(qrCode(guide));
        assertEquals("No pairing token", ShadowToast.getTextOfLatestToast());
        guide.findViewById(R.id.btn_confirm).performClick();
        assertEquals(ConfigModeEnum.QC_NO_WIFI.getType(), shadowOf(guide).getNextStartedActivity().getIntExtra("config_mode", -1));
    }

    @Test
    public void aModeWithNoGuidePageClosesTheScreen() {
        assertTrue(openGuide(ConfigModeEnum.EZ.getType(), "home", "guide-token").isFinishing());
    }
}
