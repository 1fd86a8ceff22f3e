package com.calverex.smart.personal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.personalcenter.api.PersonalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The personal center's service (its module table row): the guide to rate the app asks once the
 * user has entered the app five times, and only once; the phone service page is asked for by the
 * thingweb route, which no module of this build takes.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theGuideToRateTheAppAsksOnceAfterFiveEntries() {
        PersonalService service = MicroContext.findServiceByInterface(PersonalService.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 4; i++) service.addEnterAppMessage();
        service.checkGuideScore(activity);
        assertNull(ShadowDialog.getLatestDialog());

        service.addEnterAppMessage();
        service.checkGuideScore(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        ShadowDialog.reset();
        service.addEnterAppMessage();
        service.checkGuideScore(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePhoneServicePageGoesToTheWebRoute() {
        PersonalService service = MicroContext.findServiceByInterface(PersonalService.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();
        service.gotoPhoneService(activity, "http://localhost/phone?a=1");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("route thingweb")));
    }
}
