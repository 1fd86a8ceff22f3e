/*
 * Looks up the ui-biz component service by interface name, registers both third-party view classes
 * under their component names, then asks the service for instances. The first request comes before
 * the force-template preference is set and must yield null. The preference is then switched on,
 * and the finally block switches it back so later tests see templates off again. The
 * ThingThirdPartySingleBView and ThingThirdPartyMultiBView instances are driven through their
 * setters and checked through their itemNameViewAlexa and mBadge fields.
 */
package com.calverex.smart.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uicomponents.thirdpartymultib.ThingThirdPartyMultiBView;
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView;
import com.calverex.smart.uicomponents.thirdpartysingleb.ThingThirdPartySingleBView;
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The third-party service views as templates of the ui-biz service (module table): made by name once
 * registered and switched on, they show the service's name and a badge that a name shows and a
 * switch hides; with templates off the service makes none.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyViewTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theTemplatesShowTheServiceNameAndItsBadge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is found by the interface's class name, so the test depends on it being
        // registered under that exact string.
        AbsUiBizCmpService service = MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName());
        // Both registrations happen before any request, since creation looks the class up by
        // component name.
        service.registerUiBizComponent(ThingThirdPartySingleBView.COMPONENT_NAME, ThingThirdPartySingleBView.class);
        service.registerUiBizComponent(ThingThirdPartyMultiBView.COMPONENT_NAME, ThingThirdPartyMultiBView.class);
        // Asked while the preference is off, the service returns null even though the name is
        // registered.
        assertNull(service.newUiBizComponent(activity, ThingThirdPartySingleBView.COMPONENT_NAME, IThirdPartySingleBView.class));
        ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", true);
        try {
            // The cast to the concrete class throws ClassCastException if the service makes
            // anything else, so it also checks that the registered class is what gets built.
            ThingThirdPartySingleBView row = (ThingThirdPartySingleBView) service.newUiBizComponent(activity,
                    ThingThirdPartySingleBView.COMPONENT_NAME, IThirdPartySingleBView.class);
            row.setItemNameViewAlexa("Voice assistant");
            assertEquals("Voice assistant", row.itemNameViewAlexa.getText().toString());
            // Before any badge name is set the badge starts hidden; setting a name shows it and
            // setShowBadge(false) hides it again.
            assertEquals(View.GONE, row.mBadge.getVisibility());
            row.setBadgeName("New");
            assertEquals(View.VISIBLE, row.mBadge.getVisibility());
            assertEquals("New", row.mBadge.getText().toString());
            row.setShowBadge(false);
            assertEquals(View.GONE, row.mBadge.getVisibility());

            ThingThirdPartyMultiBView tile = (ThingThirdPartyMultiBView) service.newUiBizComponent(activity,
                    ThingThirdPartyMultiBView.COMPONENT_NAME, IThirdPartyMultiBView.class);
            tile.setItemNameViewAlexa("Speaker");
            assertEquals("Speaker", tile.itemNameViewAlexa.getText().toString());
            // The other view gets the same badge check, with a one-character name.
            tile.setBadgeName("2");
            assertEquals(View.VISIBLE, tile.mBadge.getVisibility());
        } finally {
            // Reset in finally so that a failed assert does not leave templates forced on for
            // later tests.
            ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", false);
        }
    }
}
