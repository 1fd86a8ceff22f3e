/*
 * Checks that each home and scene wrapper, built in a plain Robolectric activity, picks its native
 * delegate, and that calls on the delegate or its UI bean land on the right child views. Views are
 * read back with findViewById on the delegate cast to View, and the text helper turns a TextView's
 * text into a String. Each test builds its own activity and shares no state with the others beyond
 * the openPages rule.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.uibizcomponents.home.devicecard.ThingLargeDeviceCardNativeView;
import com.calverex.smart.uibizcomponents.home.devicecard.ThingSmallDeviceCardNativeView;
import com.calverex.smart.uibizcomponents.home.devicecard.ULargeDeviceCard;
import com.calverex.smart.uibizcomponents.home.devicecard.USmallDeviceCard;
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean;
import com.calverex.smart.uibizcomponents.homedevicefunction.adapter.HomeDeviceFuncAdapter;
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean;
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.SceneScenesTabWrapper;
import com.calverex.smart.uibizcomponents.scenesnav.ThingNativeSceneNav;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;
import com.calverex.smart.uibizcomponents.scenestab.ThingNativeScenesTabItemView;
import com.calverex.smart.uibizcomponents.scenestab.wrapper.ScenesTabItemViewWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The home page's device cards, their function list, the scene page's title and tabs: each public view, with no
 * template configured, shows its native view, and the device list's UI bean puts what it sets on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCardTest {
    /**
     * JUnit rule that runs around every test in this class.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Casts the found view to TextView, so the id must name a TextView; an id that is absent from
     * the card gives null and then a NullPointerException on getText.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theSmallCardShowsTheDeviceAndMarksItOffline() {
        // setup() drives the activity through create, start and resume, so the cards have a
        // themed, live context to inflate into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        USmallDeviceCard card = new USmallDeviceCard(activity);
        assertTrue(card.getDelegate() instanceof ThingSmallDeviceCardNativeView);
        View view = (View) card.getDelegate();
        // The UI bean writes straight through to the delegate's views, which is why each setter
        // below is checked on the view right after it is called.
        IHomeDeviceCardUIBean bean = card.getDelegate().getUiConfig();
        // The defaults: the room, the offline mark and the hide tag are hidden.
        assertEquals(View.GONE, view.findViewById(R.id.offlineView).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.imvIsHide).getVisibility());

        bean.setDeviceNameViewText("Desk lamp");
        bean.setRoomViewText("Study");
        bean.setRoomViewVisible(View.VISIBLE);
        bean.setStatusViewText("On");
        assertEquals("Desk lamp", text(view, R.id.deviceName));
        assertEquals("Study", text(view, R.id.roomName));
        assertEquals(View.VISIBLE, view.findViewById(R.id.roomName).getVisibility());
        assertEquals("On", text(view, R.id.statusView));
        // The bean hands the name back as a CharSequence, hence toString before comparing.
        assertEquals("Desk lamp", bean.getDeviceNameViewText().toString());

        bean.setOfflineViewVisible(View.VISIBLE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.offlineView).getVisibility());
        // Showing the offline mark also gives it an "Offline" content description for
        // accessibility; hiding it clears the description again, as the null check shows.
        assertEquals("Offline", view.findViewById(R.id.offlineView).getContentDescription().toString());
        bean.setOfflineViewVisible(View.GONE);
        assertNull(view.findViewById(R.id.offlineView).getContentDescription());

        // A hidden arrow keeps a one-pixel place; shown, it takes its own width again.
        View arrow = view.findViewById(R.id.arrowView);
        bean.setFunctionArrowViewVisible(View.GONE);
        assertEquals(View.INVISIBLE, arrow.getVisibility());
        assertEquals(1, arrow.getLayoutParams().width);
        bean.setFunctionArrowViewVisible(View.VISIBLE);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, arrow.getLayoutParams().width);
    }

    @Test
    public void theCardsSwitchAndArrowAnswerTapsButNotARepeatedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ULargeDeviceCard card = new ULargeDeviceCard(activity);
        assertTrue(card.getDelegate() instanceof ThingLargeDeviceCardNativeView);
        View view = (View) card.getDelegate();
        // The large card's root is a FrameLayout whose first child is a horizontal LinearLayout,
        // the row that lays its parts side by side.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) ((FrameLayout) view).getChildAt(0)).getOrientation());
        IHomeDeviceCardUIBean bean = card.getDelegate().getUiConfig();
        AtomicInteger switches = new AtomicInteger();
        AtomicInteger arrows = new AtomicInteger();
        bean.setSwitchViewClickListener(v -> switches.incrementAndGet());
        bean.setFunctionArrowViewClickListener(v -> arrows.incrementAndGet());

        // A first tap on the switch reaches its listener at once.
        view.findViewById(R.id.switchButton).performClick();
        assertEquals(1, switches.get());
        // Setting the switch's icon key also labels the button "On/off" for accessibility.
        bean.setSwitchViewIconFontKey("home_card_switch_IC1_N6");
        assertEquals("On/off", view.findViewById(R.id.switchButton).getContentDescription().toString());
        View arrow = view.findViewById(R.id.arrowView);
        arrow.performClick();
        // The second tap comes with no clock time passed and is dropped: the arrow ignores a
        // repeated tap inside a short window.
        arrow.performClick();
        assertEquals(1, arrows.get());
        // Moving Robolectric's clock on by one second leaves that window, so the third tap counts
        // and the total is 2.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        arrow.performClick();
        assertEquals(2, arrows.get());
    }

    @Test
    public void aFunctionItemTapHandsItsBeanToTheCardsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView would lay out no children and getChildAt(0)
        // would be null.
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeDeviceFuncAdapter adapter = new HomeDeviceFuncAdapter(activity);
        List<HomeDeviceFunctionDataBean> tapped = new ArrayList<>();
        adapter.setItemClickListener((v, bean) -> tapped.add(bean));
        list.setAdapter(adapter);
        activity.setContentView(list);
        HomeDeviceFunctionDataBean brightness = new HomeDeviceFunctionDataBean();
        brightness.setTitle("Brightness");
        brightness.setStatus("80%");
        brightness.setDescription("Brightness 80%");
        List<HomeDeviceFunctionDataBean> data = new ArrayList<>();
        data.add(brightness);
        adapter.updateData(data);
        // Measuring with 0,0 (UNSPECIFIED, size 0) and then laying out at 400x400 makes the list
        // create and bind its first item with no real frame drawn.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);

        View item = list.getChildAt(0);
        // Item ids come from the api module's R class, not the native_uibizcomponents R imported
        // above.
        assertEquals("Brightness", text(item, com.calverex.smart.uibizcomponents.api.R.id.tv_function_name));
        assertEquals("80%", text(item, com.calverex.smart.uibizcomponents.api.R.id.tv_function_status));
        // The bean's description becomes the content description of the whole item.
        assertEquals("Brightness 80%", item.getContentDescription().toString());
        item.performClick();
        assertEquals(1, tapped.size());
        // The listener receives the very bean instance that was passed in, not a copy.
        assertSame(brightness, tapped.get(0));
    }

    @Test
    public void theScenePageShowsTheHomeItsTabsAndTheirScenes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneNavWrapper title = new SceneNavWrapper(activity);
        assertTrue(title.getDelegate() instanceof ThingNativeSceneNav);
        title.getDelegate().setHomeName("Lake house");
        // The name set on the native nav shows in the view returned by obtainHomeNameView.
        assertEquals("Lake house", title.getDelegate().obtainHomeNameView().getText().toString());

        SceneScenesTabWrapper tabs = new SceneScenesTabWrapper(activity);
        assertTrue(tabs.getDelegate() instanceof ThingNativeSceneScenesTab);
        AtomicInteger more = new AtomicInteger();
        tabs.getDelegate().setMoreOnClickListener(v -> more.incrementAndGet());
        // A tap on the more icon goes to the listener set on the tab delegate.
        tabs.getDelegate().obtainMoreIcon().performClick();
        assertEquals(1, more.get());
        // A bare ViewPager with no adapter is accepted without throwing.
        tabs.getDelegate().setViewPager(new ViewPager(activity));

        ScenesTabItemViewWrapper item = new ScenesTabItemViewWrapper(activity);
        assertTrue(item.getDelegate() instanceof ThingNativeScenesTabItemView);
        item.getDelegate().setContent("Good night");
        assertEquals("Good night", item.getDelegate().getSceneTextView().getText().toString());
    }
}
