/*
 * Seeds the CloudServer store with a home and, in the first test, one camera, then makes that home
 * the current family and drives the privacy shielding card through the home card service. Before
 * the tests ask for the card's view controller, they raise home_card_custom_initialized and
 * register a home fragment with onHomeFragmentCreated, then add it to the activity. The controller
 * is then set up in order: createAndAddChild, onViewCreated and, outside edit mode, bindView and
 * bindData. Clicks on the card's halves are checked through the latest toast and the camera's
 * basic_private data point in the store.
 */
package com.calverex.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.api.ui.IUiCard;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The camera's privacy shielding home cards join the home cards while a home fragment lives; their halves put the home's cameras to sleep or wake them. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyShieldingCardTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Runs after each test and removes the camera by devId and the home by name; the edit-mode
     * test adds a home of the same name, so it is cleaned up too.
     */
    @After
    public void cleanUp() {
        CloudServer.store().remove("device", "devId", "privacycam");
        CloudServer.store().remove("home", "name", "Privacy home");
    }

    @Test
    public void theCardsHalvesSwitchTheHomesPrivacyMode() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Privacy home"));
        long homeId = home.getLongValue("id");
        home.put("homeId", homeId);
        JSONObject camera = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "privacycam").fluentPut("homeId", homeId)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject().fluentPut("basic_private", false)));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Makes this home current, so the card's commands go to its cameras.
        family.shiftCurrentFamily(homeId, "Privacy home");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MicroContext.invokeEvent("home_card_custom_initialized", null);
        AbsHomeAdvCardService cards = MicroContext.findServiceByInterface(AbsHomeAdvCardService.class.getName());
        Fragment homeFragment = new Fragment();
        // The fragment is registered with the card service before the commit that adds it to the
        // activity.
        cards.onHomeFragmentCreated(homeFragment);
        activity.getSupportFragmentManager().beginTransaction().add(homeFragment, "home").commitNow();
        HomeCardData card = new HomeCardData();
        card.setCardType(IUiCard.PRIVACY_SHIELDING);
        card.setCardStyle(IUiCard.STYLE_MEDIUM);
        // A medium card counts as valid for both the large and the medium style.
        assertTrue(cards.isValidCardStyle(card, IUiCard.STYLE_LARGE));
        assertTrue(cards.isValidCardStyle(card, IUiCard.STYLE_MEDIUM));

        // The last argument is false here, while the edit-mode test passes true.
        BaseViewController controller = (BaseViewController) cards.createViewController(IUiCard.PRIVACY_SHIELDING, new ICardActionController() {
            @Override public void onClicked(HomeCardData data) { }
            @Override public void invaildCardDialog(View view, HomeCardData data) { }
        }, false);
        FrameLayout page = new FrameLayout(activity);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        View view = controller.createAndAddChild(page, new ViewGroup.LayoutParams(-1, -2));
        page.addView(view);
        activity.setContentView(page);
        controller.onViewCreated(view);
        controller.bindView(0, view, card, Collections.emptyList());
        // The content data comes from the data source for this card type and style, and it is
        // bound after bindView at position 0 with no payloads.
        controller.bindData(view, cards.getDataSource(IUiCard.PRIVACY_SHIELDING, IUiCard.STYLE_MEDIUM).queryContentData(card), true);

        view.findViewById(R.id.privacy_shield_right).performClick();
        assertEquals("Command sent", ShadowToast.getTextOfLatestToast());
        // Reads the object returned by add, so the wait relies on the store updating that same
        // object when the command lands.
        Await.until("the cameras asleep", () -> Boolean.TRUE.equals(camera.getJSONObject("dps").get("basic_private")));
        view.findViewById(R.id.privacy_shield_left).performClick();
        Await.until("the cameras awake", () -> Boolean.FALSE.equals(camera.getJSONObject("dps").get("basic_private")));

        activity.getSupportFragmentManager().beginTransaction().remove(homeFragment).commitNow();
        // Once the home fragment is removed, the card type no longer counts as valid.
        assertFalse(cards.isValidCardType(IUiCard.PRIVACY_SHIELDING));
    }

    @Test
    public void inTheCardsEditModeTheHalvesSendNothing() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Privacy home"));
        long homeId = home.getLongValue("id");
        // No camera is added here; only the current family is set.
        MicroContext.<AbsFamilyService>findServiceByInterface(AbsFamilyService.class.getName()).shiftCurrentFamily(homeId, "Privacy home");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MicroContext.invokeEvent("home_card_custom_initialized", null);
        AbsHomeAdvCardService cards = MicroContext.findServiceByInterface(AbsHomeAdvCardService.class.getName());
        Fragment homeFragment = new Fragment();
        cards.onHomeFragmentCreated(homeFragment);
        activity.getSupportFragmentManager().beginTransaction().add(homeFragment, "home").commitNow();
        // true puts the controller in the card's edit mode.
        BaseViewController controller = (BaseViewController) cards.createViewController(IUiCard.PRIVACY_SHIELDING, new ICardActionController() {
            @Override public void onClicked(HomeCardData data) { }
            @Override public void invaildCardDialog(View view, HomeCardData data) { }
        }, true);
        FrameLayout page = new FrameLayout(activity);
        View view = controller.createAndAddChild(page, new ViewGroup.LayoutParams(-1, -2));
        page.addView(view);
        activity.setContentView(page);
        // Neither bindView nor bindData is called in this test.
        controller.onViewCreated(view);

        view.findViewById(R.id.privacy_shield_right).performClick();
        // Idling lets any posted toast appear before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // A null text means no toast was shown at all, so no command went out.
        assertEquals("no command in edit mode", null, ShadowToast.getTextOfLatestToast());
        activity.getSupportFragmentManager().beginTransaction().remove(homeFragment).commitNow();
    }
}
