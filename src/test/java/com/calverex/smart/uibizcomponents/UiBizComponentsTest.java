/*
 * Covers the home title and the room tabs. UHomeNav and UHomeRoomTab each get their native
 * delegate, the title shows a home name, and the room tabs are built from a ViewPager's adapter
 * and stay in step with it in both directions. A PagerAdapter of three text pages supplies the
 * titles.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uibizcomponents.home.nav.ThingHomeNavNative;
import com.calverex.smart.uibizcomponents.home.nav.UHomeNav;
import com.calverex.smart.uibizcomponents.homeRoomTab.UHomeRoomTab;
import com.calverex.smart.widget.ThingTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ui-biz components: a component's public view asks the ui-biz service (module table) whether
 * its template applies and, with no template configured, shows its native layout.
 */
@RunWith(RobolectricTestRunner.class)
public class UiBizComponentsTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theHomeTitleShowsTheHomeName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UHomeNav nav = new UHomeNav(activity);
        assertTrue(nav.getDelegate() instanceof ThingHomeNavNative);
        // The name is set through getHomeNav and read back both from the view with id name and
        // from getHomeNav itself.
        nav.getDelegate().getHomeNav().setHomeName("Lake house");
        TextView name = ((View) nav.getDelegate()).findViewById(com.calverex.smart.native_uibizcomponents.R.id.name);
        assertEquals("Lake house", name.getText().toString());
        assertEquals("Lake house", nav.getDelegate().getHomeNav().getHomeName().toString());
    }

    @Test
    public void theRoomTabsFollowTheRoomPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Three pages whose titles become tab labels; each page is a TextView that instantiateItem
        // adds to the pager and destroyItem removes again.
        pager.setAdapter(new PagerAdapter() {
            private final String[] rooms = {"All", "Kitchen", "Bedroom"};

            @Override public int getCount() { return rooms.length; }
            @Override public CharSequence getPageTitle(int position) { return rooms[position]; }
            // Each page object is its own view, so an identity check is enough.
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(rooms[position]);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        UHomeRoomTab roomTab = new UHomeRoomTab(activity);
        // The adapter is set first because this call builds the tab cells from it, as the count of
        // 3 right after shows.
        roomTab.getDelegate().getHomeRoomTab().setViewPager(pager);
        ThingTabs tabs = ((View) roomTab.getDelegate()).findViewById(com.calverex.smart.native_uibizcomponents.R.id.tab);
        // The cells sit in the ThingTabs row ll_tabParent, whose id comes from baseuicomponents;
        // each cell's first child is its label.
        ViewGroup cells = tabs.findViewById(com.calverex.smart.baseuicomponents.R.id.ll_tabParent);
        assertEquals(3, cells.getChildCount());
        assertEquals("Kitchen", ((TextView) ((ViewGroup) cells.getChildAt(1)).getChildAt(0)).getText().toString());

        cells.getChildAt(2).performClick();
        // Idling the main looper lets any posted page change run before currentItem is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // The other direction: moving the pager to page 1 marks the second cell's label as
        // selected.
        pager.setCurrentItem(1);
        assertTrue(((ViewGroup) cells.getChildAt(1)).getChildAt(0).isSelected());
    }
}
