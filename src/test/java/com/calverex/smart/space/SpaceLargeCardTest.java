/*
 * Checks the ROOM card type of the home card service. After the custom-initialized event and a
 * home fragment being created and attached, ROOM is a valid type. Its data source builds content
 * from a room's space panel, and its view controller shows the panel's scene rules as tiles. A
 * panel without rules gets the empty-space layout, and removing the home fragment makes ROOM
 * invalid again. Content comes from a suspend data source run with runBlocking, and the controller
 * is driven by hand through createAndAddChild, onViewCreated, bindView and bindData.
 */
package com.calverex.smart.space;

import static com.solvivik.smart.NativeScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff;
import com.calverex.smart.home.adv.api.bean.HomeCardInfo;
import com.calverex.smart.home.adv.api.bean.RoomSpacePanel;
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo;
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.api.ui.IUiCard;
import com.calverex.smart.space.container.module.SpaceLargeCardData;
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The space's large room card joins the home cards while a home fragment lives, and shows the room's scenes; a room with none gets the empty layout. */
@RunWith(RobolectricTestRunner.class)
public class SpaceLargeCardTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theRoomCardShowsTheRoomsScenesWhileTheHomeFragmentLives() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MicroContext.invokeEvent("home_card_custom_initialized", null);
        AbsHomeAdvCardService cards = MicroContext.findServiceByInterface(AbsHomeAdvCardService.class.getName());
        Fragment home = new Fragment();
        // The fragment is handed to the service before it is attached; removing it at the end
        // makes ROOM invalid again.
        cards.onHomeFragmentCreated(home);
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        assertTrue(cards.isValidCardType(IUiCard.ROOM));

        // Room 21 with one rule, r1 'Good morning' in colour #FF8800, whose name later appears on
        // a tile.
        HomeCardData card = room(new RoomSpacePanel(new SpacePanelInfo(21L, null, null),
                Collections.singletonList(new SpacePanelRuleInfo("r1", "Good morning", "#FF8800", null, false)), null));
        HomeCardDataDiff content = query(cards, card);
        // The action callbacks do nothing here, as the test only checks rendering and long
        // presses.
        BaseViewController controller = (BaseViewController) cards.createViewControllerEx(IUiCard.ROOM, new ICardActionController() {
            @Override public void onClicked(HomeCardData data) { }
            @Override public void invaildCardDialog(View view, HomeCardData data) { }
        }, false, false);
        FrameLayout page = new FrameLayout(activity);
        // createAndAddChild builds the card view, which the test adds to the page itself; -1 and
        // -2 are MATCH_PARENT width and WRAP_CONTENT height.
        View view = controller.createAndAddChild(page, new ViewGroup.LayoutParams(-1, -2));
        page.addView(view);
        activity.setContentView(page);
        controller.onViewCreated(view);
        // bindView takes the card with no payloads, then bindData fills the view with the queried
        // content.
        controller.bindView(0, view, card, Collections.emptyList());
        controller.bindData(view, content, true);
        awaitText(activity, "Good morning");
        java.util.List<View> pressed = new java.util.ArrayList<>();
        view.setOnLongClickListener(v -> pressed.add(v));
        // The card view's first child is the list of tiles.
        RecyclerView tiles = (RecyclerView) ((ViewGroup) view).getChildAt(0);
        // A long press on a tile reaches the card view's own long-click listener.
        tiles.getChildAt(0).performLongClick();
        assertEquals("a tile's long press is the card's", java.util.Collections.singletonList(view), pressed);

        // Room 22 with null rules gets the empty-space layout as its first layout model.
        HomeCardDataDiff empty = query(cards, room(new RoomSpacePanel(new SpacePanelInfo(22L, null, null), null, null)));
        assertTrue(((SpaceLargeCardData) empty).getLayoutUIModels().get(0) instanceof SpaceLargeCardEmptySpaceLayoutUIModel);
        // isSameObject tells the content of rooms 21 and 22 apart.
        assertFalse("another room, another card", content.isSameObject(empty));

        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        assertFalse(cards.isValidCardType(IUiCard.ROOM));
    }

    /**
     * Builds a ROOM card in adapt style whose info carries the given panel.
     */
    private static HomeCardData room(RoomSpacePanel panel) {
        HomeCardData card = new HomeCardData();
        card.setCardType(IUiCard.ROOM);
        card.setCardStyle(IUiCard.STYLE_ADAPT);
        HomeCardInfo info = new HomeCardInfo();
        info.setRoomSpacePanel(panel);
        card.setCardInfo(info);
        return card;
    }

    /**
     * Runs the suspend queryContentDataAsync from Java and blocks until the ROOM adapt data source
     * returns its content.
     */
    private static HomeCardDataDiff query(AbsHomeAdvCardService cards, HomeCardData card) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> cards.getDataSource(IUiCard.ROOM, IUiCard.STYLE_ADAPT).queryContentDataAsync(card, cont));
    }
}
