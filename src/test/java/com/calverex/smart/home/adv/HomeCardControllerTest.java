/*
 * Builds a BaseViewController whose onCardClicked either claims the tap or not, binds one card to
 * it and taps it. It then checks the order of the calls recorded in one shared list.
 */
package com.calverex.smart.home.adv;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A home card's tap: nothing in edit mode, the invalid-card notice for a card gone, else the card's own handling or the list's. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardControllerTest {
    /**
     * Shared by every tap in the test, so its final contents give the order of all outcomes across
     * the controllers.
     */
    private final List<String> told = new ArrayList<>();
    private final ICardActionController actions = new ICardActionController() {
        @Override public void onClicked(HomeCardData data) { told.add("open " + data.getCardContentId()); }
        @Override public void invaildCardDialog(View view, HomeCardData data) { told.add("invalid " + data.getCardContentId()); }
    };

    /**
     * Each call makes a new controller over the same view. The claims flag decides what
     * onCardClicked returns, and a card made invalid should lead to the invalid-card notice
     * instead.
     */
    private BaseViewController tapped(View view, boolean editMode, boolean claims, int position, String id, boolean valid) {
        BaseViewController controller = new BaseViewController(7, 0, actions, editMode) {
            @Override public boolean onCardClicked(View v, HomeCardData cardData) {
                if (claims) told.add("own " + cardData.getCardContentId());
                return claims;
            }
        };
        HomeCardData card = new HomeCardData();
        card.setCardContentId(id);
        card.setCardValid(valid);
        // Binding sets the card and position that the later onClick acts on; the payload list is
        // empty.
        controller.bindView(position, view, card, Collections.emptyList());
        controller.onClick(view);
        return controller;
    }

    @Test
    public void aTapOpensTheBoundCardUnlessEditingOrGone() {
        View view = new View(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // In edit mode the tap must record nothing, which is why "lamp" is absent from the
        // expected list.
        tapped(view, true, false, 0, "lamp", true);
        tapped(view, false, false, 1, "gone", false);
        // A claimed tap records "own cam" only; no "open cam" follows it.
        tapped(view, false, true, 2, "cam", true);
        BaseViewController plain = tapped(view, false, false, 3, "plug", true);
        assertEquals(Arrays.asList("invalid gone", "own cam", "open plug"), told);
        // The controller keeps the position it was given at binding.
        assertEquals(3, plain.getCurrentPosition());
    }
}
