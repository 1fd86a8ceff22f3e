/*
 * Exercises the PersonalService that MicroContext finds. The first test counts app entries with
 * addEnterAppMessage, calls checkGuideScore after each batch and reads the latest dialog recorded
 * by Robolectric to see whether the rating guide showed. The second test calls gotoPhoneService
 * and parses the Uri extra of the WebViewActivity intent that it starts.
 */
package com.calverex.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.personalcenter.api.PersonalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The personal center's service (its module table row): the guide to rate the app asks once the
 * user has entered the app five times, and only once; the phone service page opens on the thingweb
 * route: the app's web page, with the service's address, app id, language and home.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theGuideToRateTheAppAsksOnceAfterFiveEntries() {
        PersonalService service = MicroContext.findServiceByInterface(PersonalService.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Four entries stay under the threshold, so checkGuideScore shows nothing.
        for (int i = 0; i < 4; i++) service.addEnterAppMessage();
        service.checkGuideScore(activity);
        assertNull(ShadowDialog.getLatestDialog());

        // The fifth entry makes the next checkGuideScore show the guide.
        service.addEnterAppMessage();
        service.checkGuideScore(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Clears the recorded latest dialog, so the null check below shows whether a second dialog
        // was shown.
        ShadowDialog.reset();
        service.addEnterAppMessage();
        service.checkGuideScore(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePhoneServicePageOpensTheWebPageOfTheWebRoute() {
        PersonalService service = MicroContext.findServiceByInterface(PersonalService.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The path and query of the address given are kept, and lang, clientId and homeId are
        // added; only the presence of clientId and homeId is checked, not their values.
        service.gotoPhoneService(activity, "http://localhost/phone?a=1");
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        Uri uri = Uri.parse(page.getStringExtra("Uri"));
        assertEquals("/phone", uri.getPath());
        assertEquals("1", uri.getQueryParameter("a"));
        assertEquals(Locale.getDefault().getLanguage(), uri.getQueryParameter("lang"));
        assertTrue(uri.getQueryParameterNames().containsAll(java.util.Arrays.asList("clientId", "homeId")));
    }
}
