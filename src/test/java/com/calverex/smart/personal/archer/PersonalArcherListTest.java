/*
 * Checks the personal center's archer cell list in two steps. First, a DelegateCell wrapping a
 * DefaultArcherCell is given a container control that records update requests, and onCreate shows
 * that the wrapper, not the inner cell, reaches the container. Then an activity with a tabs view
 * and a RecyclerView bound to a DefaultArcherCellAdapter over DefauleMenuListGroup receives two
 * entries. It is laid out at 1080x1920, and each row's view tags and the group's margins are read.
 */
package com.calverex.smart.personal.archer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.archer.api.IArcherContainerControl;
import com.calverex.smart.archer.api.cell.IArcherCell;
import com.calverex.smart.personal.archer.adapter.ArcherCellEntry;
import com.calverex.smart.personal.archer.adapter.DefaultArcherCellAdapter;
import com.calverex.smart.personal.archer.adapter.DelegateCell;
import com.calverex.smart.personal.archer.group.DefauleMenuListGroup;
import com.calverex.smart.personal.center.plug.cell.SkinFooterCell;
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal center's cell list: rows tagged with their cell, delegated cells updated through
 * their wrapper, and the menu group's margins.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalArcherListTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void listBindsItsCellsAndRelaysUpdates() {
        List<IArcherCell> updated = new ArrayList<>();
        DefaultArcherCell inner = new DefaultArcherCell();
        DelegateCell wrapper = new DelegateCell(inner);
        // Records each cell that asks for an update; loading calls are ignored.
        wrapper.setContainerControl(new IArcherContainerControl() {
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void updateCell(IArcherCell cell) { updated.add(cell); }
        });
        wrapper.onCreate(null);
        // The wrapped cell asks for an update on create; the container hears of the wrapper.
        assertEquals(List.of(wrapper), updated);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout tabs = new FrameLayout(activity);
        tabs.setId(android.R.id.tabs);
        RecyclerView list = new RecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(tabs, new FrameLayout.LayoutParams(100, 56));
        root.addView(list);
        activity.setContentView(root);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DefaultArcherCellAdapter adapter = new DefaultArcherCellAdapter(new DefauleMenuListGroup());
        list.setAdapter(adapter);
        Pair<String, com.calverex.smart.archer.api.group.IArcherGroup> group = new Pair<>("menu", null);
        // Each entry pairs a cell-type key with its cell; that key is what later appears as the
        // row's cell-type tag.
        adapter.submitList(List.of(
                new ArcherCellEntry(group, new Pair<>("personal_center_menu", wrapper), true, true, 0, false, null, "personal_center_menu"),
                new ArcherCellEntry(group, new Pair<>("personal_center_skin_footer", new SkinFooterCell()), true, true, 0, false, null,
                        "personal_center_skin_footer")));
        // Idling the main looper lets the submitted list reach the adapter before the root is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact specs of 1080x1920 give the list room for both rows, so both are laid out as
        // children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getChildCount());
        View menuRow = list.getChildAt(0);
        assertEquals("personal_center_menu", menuRow.getTag(R.id.thing_archer_view_cell_type));
        // The row is bound by the wrapped cell itself.
        assertSame(inner, menuRow.getTag(R.id.thing_archer_view_cell));
        View footer = list.getChildAt(1);
        // The footer row is tagged with its own key, just as the menu row is.
        assertEquals("personal_center_skin_footer", footer.getTag(R.id.thing_archer_view_cell_type));

        // The group sets its rows in from the sides, the first one also from the top, and a rebind
        // does not add the margins again.
        adapter.notifyItemRangeChanged(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        root.layout(0, 0, 1080, 1920);
        RecyclerView.LayoutParams first = (RecyclerView.LayoutParams) list.getChildAt(0).getLayoutParams();
        RecyclerView.LayoutParams last = (RecyclerView.LayoutParams) list.getChildAt(1).getLayoutParams();
        // The rows are inset 16 dp at the sides, the first row also 12 dp at the top, and the last
        // row has no top margin.
        assertEquals(ThingThemeUtil.dp2px(activity, 16f), first.leftMargin);
        assertEquals(ThingThemeUtil.dp2px(activity, 12f), first.topMargin);
        assertEquals(ThingThemeUtil.dp2px(activity, 16f), last.rightMargin);
        assertEquals(0, last.topMargin);
    }
}
