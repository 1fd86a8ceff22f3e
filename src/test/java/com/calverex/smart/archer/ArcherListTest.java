/*
 * Turns a JSON archer config into rows and renders them. ArcherConfigJsonLoader parses the string,
 * ArcherSortUtils resolves each cellType against a map of registered cells, and the resulting
 * ArcherSortBean list feeds an ArcherAdapter in a RecyclerView. The list is measured and laid out
 * by hand so that its row views exist and can be inspected.
 */
package com.calverex.smart.archer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.archer.adapter.ArcherAdapter;
import com.calverex.smart.archer.anno.CellType;
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader;
import com.calverex.smart.archer.bean.ArcherCellInfoBean;
import com.calverex.smart.archer.bean.ArcherSortBean;
import com.calverex.smart.archer.utils.ArcherSortUtils;
import com.calverex.smart.personal.center.plug.cell.SkinFooterCell;
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An archer list: a JSON config becomes ordered rows, shown with the default header and cell layouts. */
@RunWith(RobolectricTestRunner.class)
public class ArcherListTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The map key and the bean's name are the same string, and the bean also gets the CellType's
     * index, which decides whether a cell can serve as a header, an item or a footer.
     */
    private static void cell(HashMap<String, ArcherCellInfoBean> cells, String name, String clazz, CellType type) {
        cells.put(name, new ArcherCellInfoBean(name, clazz, type.getIndex()));
    }

    @Test
    public void jsonConfigBecomesRowsOfItsCells() {
        // There are two groups: "account" with a title header, three items and a skin footer, and
        // "more" with a plain header and one plain item.
        String json = "[{\"name\":\"account\",\"header\":{\"cellType\":\"title\"},"
                + "\"items\":[{\"cellType\":\"plain\"},{\"cellType\":\"unknown\"},{\"cellType\":\"broken\"}],"
                + "\"footer\":{\"cellType\":\"skin\"}},"
                + "{\"name\":\"more\",\"header\":{\"cellType\":\"plain\"},\"items\":[{\"cellType\":\"plain\"}]}]";
        HashMap<String, ArcherCellInfoBean> cells = new HashMap<>();
        cell(cells, "title", DefaultArcherCell.class.getName(), CellType.HEADER);
        cell(cells, "plain", DefaultArcherCell.class.getName(), CellType.DEFAULT);
        // The class name resolves to no class, so this cell can't be made.
        cell(cells, "broken", "com.calverex.smart.archer.NoSuchCell", CellType.DEFAULT);
        // Registered as an ordinary cell, so it is no footer.
        cell(cells, "skin", SkinFooterCell.class.getName(), CellType.DEFAULT);

        List<ArcherSortBean> rows = ArcherSortUtils.INSTANCE.getAllArcherSortBeans(
                new ArcherConfigJsonLoader(json).readJsonConfig(), new HashMap<>(), cells);

        // Unknown and unmade cells are left out, and so are a header or footer of another kind.
        List<String> names = new ArrayList<>();
        for (ArcherSortBean row : rows) names.add(row.getOrder() + ":" + row.getName());
        // Traced: "account" keeps title (a HEADER) and plain; "unknown" has no entry, "broken"
        // can't be made, and "skin" is DEFAULT, not a footer. In "more" the plain header is
        // DEFAULT and is dropped, while its plain item stays. Orders count across the whole list:
        // 0, 1, 2.
        assertEquals(List.of("0:title", "1:plain", "2:plain"), names);
        // assertSame requires both rows to hold the very same group object, not merely equal ones.
        assertSame(rows.get(0).getGroup(), rows.get(1).getGroup());
        assertNotSame(rows.get(1).getGroup(), rows.get(2).getGroup());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ArcherAdapter(rows));
        activity.setContentView(list);
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind its rows; without a
        // layout pass getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getChildCount());
        View header = list.getChildAt(0);
        // The header row uses a layout with a title and no arrow, while the plain row has an
        // arrow.
        assertNotNull(header.findViewById(R.id.def_title));
        assertNull(header.findViewById(R.id.def_arrow));
        assertNotNull(list.getChildAt(1).findViewById(R.id.def_arrow));
        // The second plain row's root view itself carries the fl_item id.
        assertEquals(R.id.fl_item, list.getChildAt(2).getId());
        // The tree's literal id is the one the layout carries.
        assertEquals(2131362578, R.id.fl_item);
    }
}
