/*
 * Lays out a RecyclerView of four MenuList2Adapter rows at 1080 by 1920, then asks
 * ThingMenuItemDecoration for each laid-out child's offsets and compares only the bottom. row
 * builds a MenuBean with or without a BorderBean. The expected sizes are pixels derived from the
 * display density, so the test does not depend on one screen density.
 */
package com.calverex.stencil.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.BorderBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The stencil's menu list divider: a row with no border or a thin-middle one gets the thin divider's
 * room below it, a middle one the wide gap, any other border none.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingMenuItemDecorationTest {

    /**
     * A null thin leaves the bean without any border, and middle is then ignored.
     */
    private static MenuBean row(Boolean thin, Boolean middle) {
        MenuBean bean = new MenuBean();
        if (thin != null) {
            BorderBean border = new BorderBean();
            border.setThinMiddle(thin);
            border.setMiddle(middle);
            bean.setBorderBean(border);
        }
        return bean;
    }

    @Test
    public void eachRowGetsTheRoomOfItsDivider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        MenuList2Adapter adapter = new MenuList2Adapter(activity);
        List<MenuBean> rows = new ArrayList<>();
        rows.add(row(null, null));
        rows.add(row(true, false));
        rows.add(row(false, true));
        rows.add(row(false, false));
        adapter.setData(rows);
        list.setAdapter(adapter);
        // Content view, measure and layout come before the decoration is made, so that getChildAt
        // returns all four rows; 1920 px has to be tall enough to lay them all out.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 1920));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ThingMenuItemDecoration decoration = new ThingMenuItemDecoration(list, manager, adapter);
        float density = activity.getResources().getDisplayMetrics().density;
        // 1 dp and 8 dp are rounded to pixels: at density 1.5 the expected values are 2, 2, 12 and
        // 0.
        int[] expected = {Math.round(density), Math.round(density), Math.round(8 * density), 0};
        for (int i = 0; i < expected.length; i++) {
            Rect room = new Rect();
            // Each call gets a fresh Rect and State, so no offsets carry over from the previous
            // row.
            decoration.getItemOffsets(room, list.getChildAt(i), list, new RecyclerView.State());
            assertEquals("row " + i, expected[i], room.bottom);
        }
    }
}
