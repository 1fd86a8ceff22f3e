package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.adv.api.bean.PanelDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device list's data holder: a new list replaces the old, and its listener hears only one that changed something. */
@RunWith(RobolectricTestRunner.class)
public class DiffDelegatorTest {
    private static PanelDeviceBean bean(String id, boolean on) {
        PanelDeviceBean bean = new PanelDeviceBean();
        bean.setPanelDeviceId(id);
        bean.setSwitchOn(on);
        return bean;
    }

    @Test
    public void theListenerHearsOnlyDataThatChanged() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
        List<Integer> heard = new ArrayList<>();
        DiffDelegator<PanelDeviceBean> delegator = new DiffDelegator<>(adapter, list -> heard.add(list.size()));

        delegator.setData(Arrays.asList(bean("a", false), bean("b", false)));
        delegator.setData(Arrays.asList(bean("a", false), bean("b", false)));
        assertEquals(Arrays.asList(2), heard);
        delegator.setData(Arrays.asList(bean("a", true), bean("b", false)));
        delegator.setData(Arrays.asList(bean("b", false)));
        assertEquals(Arrays.asList(2, 2, 1), heard);
        assertEquals("b", delegator.getItem(0).getPanelDeviceId());
        assertNull(delegator.getItem(1));
    }
}
