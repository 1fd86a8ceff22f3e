/*
 * Builds role-page lists with FamilyPmsRecyclerViewManager, whose init takes the RecyclerView, the
 * row delegates and a layout manager before updateDataNotify hands it the rows. Three tests lay
 * the list out by hand and read each row's views: tip rows show their text, select rows show a
 * device icon or a scene card and toggle their checkbox, and click rows show a title, a subtitle
 * and an optional arrow. A fourth test checks PmsRoleResourceDiffCallback's rules for whether two
 * rows are the same item and have the same contents.
 */
package com.calverex.smart.family.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager;
import com.calverex.smart.family.main.view.adapter.role.PmsRoleResourceDiffCallback;
import com.calverex.smart.family.main.view.adapter.role.cell.PmsManagerCellBeanKt;
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean;
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean;
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean;
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate;
import com.calverex.smart.family.main.view.adapter.role.cell.tip.TipTextDelegate;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The custom role pages' lists: their tip, settings and resource rows in the family list adapter, and how a role's resource rows compare. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoleListTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theRoleListShowsItsTipRows() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        page.setContentView(list);
        FamilyPmsRecyclerViewManager manager = new FamilyPmsRecyclerViewManager();
        // A single delegate is enough here since both rows are tip rows.
        List<BaseUIDelegate> delegates = Collections.singletonList(new TipTextDelegate(page));
        manager.init(list, delegates, new LinearLayoutManager(page));
        List<IUIItemBean> rows = Arrays.asList(new TipTextBean("Devices this role can use"), new TipTextBean("Scenes this role can run"));
        manager.updateDataNotify(rows);
        // Measuring and laying out creates the child views that getChildAt reads; the 1000 by 2000
        // bounds leave room for both rows, so the child count is 2.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(2, list.getChildCount());
        assertEquals("Devices this role can use", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Scenes this role can run", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aResourceRowIsTheSameRowByItsTypeAndChangesWithItsCheck() {
        PmsRoleResourceDiffCallback diff = new PmsRoleResourceDiffCallback();
        // Both beans carry id dev-1 but differ in name and check, so they are one item whose
        // contents changed.
        SelectTextBean lamp = new SelectTextBean("dev-1", "Lamp", false, "http://localhost/lamp.png", null);
        SelectTextBean lampChecked = new SelectTextBean("dev-1", "Desk lamp", true, "http://localhost/lamp.png", null);
        assertTrue(diff.areItemsTheSame(lamp, lampChecked));
        assertFalse("its check changed", diff.areContentsTheSame(lamp, lampChecked));
        // Contents compare the check and not the name: the same id and check with a different name
        // count as equal.
        assertTrue("a new name alone does not rebind", diff.areContentsTheSame(lampChecked,
                new SelectTextBean("dev-1", "Lamp", true, "http://localhost/lamp.png", null)));
        // A tip row and a resource row are different items.
        assertFalse(diff.areItemsTheSame(new TipTextBean("Devices"), lamp));
        // The id __select_all__ marks the row that selects every resource.
        assertTrue(PmsManagerCellBeanKt.isSelectAllItem(new SelectTextBean("__select_all__", "All", false, null, null)));
    }

    @Test
    public void aResourceRowShowsItsIconAndTogglesItsCheck() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        page.setContentView(list);
        FamilyPmsRecyclerViewManager manager = new FamilyPmsRecyclerViewManager();
        SelectTextDelegate rows = new SelectTextDelegate(page);
        List<SelectTextBean> changed = new ArrayList<>();
        // The listener receives each bean whose check changes, in the order of the taps.
        rows.setListener(changed::add);
        manager.init(list, Collections.singletonList(rows), new LinearLayoutManager(page));
        SelectTextBean lamp = new SelectTextBean("dev-1", "Lamp", false, "http://localhost/lamp.png", null);
        // The night scene has "3366FF" as its last argument where the lamp has null, and the
        // checks below show that argument choosing the scene card over the device icon.
        SelectTextBean night = new SelectTextBean("scene-1", "Good night", true, "http://localhost/moon.png", "3366FF");
        manager.updateDataNotify(Arrays.asList(lamp, night));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        android.view.View lampRow = list.getChildAt(0);
        android.view.View nightRow = list.getChildAt(1);
        assertEquals("Lamp", ((TextView) lampRow.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(android.view.View.VISIBLE, lampRow.findViewById(R.id.sdvDev).getVisibility());
        assertEquals(android.view.View.GONE, lampRow.findViewById(R.id.cardScene).getVisibility());
        assertEquals(android.view.View.GONE, nightRow.findViewById(R.id.sdvDev).getVisibility());
        assertEquals(android.view.View.VISIBLE, nightRow.findViewById(R.id.cardScene).getVisibility());
        assertTrue(((android.widget.CompoundButton) nightRow.findViewById(R.id.checkbox)).isChecked());

        // A tap on the whole row flips the lamp's select flag to true and ticks its box; a tap on
        // the night checkbox alone flips it off.
        lampRow.performClick();
        assertTrue(lamp.isSelect());
        assertTrue(((android.widget.CompoundButton) lampRow.findViewById(R.id.checkbox)).isChecked());
        nightRow.findViewById(R.id.checkbox).performClick();
        assertFalse(night.isSelect());
        assertEquals(Arrays.asList(lamp, night), changed);
    }

    @Test
    public void aSettingsRowShowsItsTextsAndAnArrowWhenItOpensSomething() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        page.setContentView(list);
        FamilyPmsRecyclerViewManager manager = new FamilyPmsRecyclerViewManager();
        ClickTxtDelegate rows = new ClickTxtDelegate(page);
        List<ClickTxtBean> tapped = new ArrayList<>();
        rows.setOnItemClick((view, bean) -> tapped.add(bean));
        manager.init(list, Collections.singletonList(rows), new LinearLayoutManager(page));
        // The third argument decides the arrow: true shows it for Role, false hides it for
        // Members.
        ClickTxtBean role = new ClickTxtBean("Role", "Guest", true);
        ClickTxtBean members = new ClickTxtBean("Members", "3", false);
        manager.updateDataNotify(Arrays.asList(role, members));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        android.view.View roleRow = list.getChildAt(0);
        assertEquals("Role", ((TextView) roleRow.findViewById(R.id.tv_short_title)).getText().toString());
        assertEquals("Guest", ((TextView) roleRow.findViewById(R.id.tv_short_subtitle)).getText().toString());
        assertEquals(android.view.View.VISIBLE, roleRow.findViewById(R.id.iv_short_arrow).getVisibility());
        assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById(R.id.iv_short_arrow).getVisibility());
        // A row tap passes the bound bean to the onItemClick callback.
        roleRow.performClick();
        assertEquals(Collections.singletonList(role), tapped);
    }
}
