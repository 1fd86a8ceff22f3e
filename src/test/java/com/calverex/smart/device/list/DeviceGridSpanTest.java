/*
 * Checks SpanResolver on a four-column grid. A device item takes one column, while the tip row, an
 * empty list and a position past the end each take all four. The adapter is built from a single
 * NaLastDelegate, which is what lets it draw the tip row.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.calverex.smart.device.list.adapter.SpanResolver;
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeUILastTip;
import com.calverex.smart.device.list.api.delegate.BaseDelegate;
import com.calverex.smart.device.list.delegate.NaLastDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceGridSpanTest {

    @Test
    public void aDeviceCellTakesOneColumnAndOtherRowsTheWholeRow() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        GridLayoutManager grid = new GridLayoutManager(context, 4);
        BaseDeviceAdapter adapter = new BaseDeviceAdapter(context) {
            @Override
            public List<BaseDelegate> provideDelegates(Context c) {
                return List.of(new NaLastDelegate(c));
            }
        };
        list.setAdapter(adapter);
        SpanResolver spans = new SpanResolver(list, grid);
        // no items yet: every row is whole
        assertEquals(4, spans.getSpanSize(0));

        adapter.setItems(List.of(new HomeItemUIBean(), new HomeUILastTip()));
        // Position 0 holds a HomeItemUIBean, the device cell, so it takes one of the four columns.
        assertEquals(1, spans.getSpanSize(0));
        // The HomeUILastTip row spans the whole width.
        assertEquals(4, spans.getSpanSize(1));
        // Position 5 is past the two items, and the resolver still answers full width instead of
        // failing.
        assertEquals(4, spans.getSpanSize(5));
        assertEquals(2, adapter.getItemCount());
    }
}
