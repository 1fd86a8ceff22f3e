/*
 * Exercises three pieces of the device list separately, with no page mounted. DiffDelegator holds
 * the card data and tells its listener only when a new list differs. DeviceRemovedListener closes
 * its dialog when the removed device or dissolved group is the one it was built for. An
 * AdapterDelegatesManager with only NaLastDelegate added handles the last-tip item and no others.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.calverex.smart.device.list.api.bean.ui.HomeUIGHATip;
import com.calverex.smart.device.list.api.bean.ui.HomeUILastTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.delegate.NaLastDelegate;
import com.calverex.smart.device.list.dp.DeviceRemovedListener;
import com.calverex.smart.home.adv.api.bean.PanelDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device list's rules: its data holder's listener hears only a list that changed something,
 * a card's dialog closes when its own device or group goes, and a tip's delegate takes its own
 * item alone.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListRulesTest {
    /**
     * Builds a panel device bean with an id and a switch state. These are the two fields the diff
     * tests change.
     */
    private static PanelDeviceBean bean(String id, boolean on) {
        PanelDeviceBean bean = new PanelDeviceBean();
        bean.setPanelDeviceId(id);
        bean.setSwitchOn(on);
        return bean;
    }

    @Test
    public void theListenerHearsOnlyDataThatChanged() {
        // An empty adapter is enough here, since only the delegator's listener is checked.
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
        // The listener records the size of each list it hears, so the results show which setData
        // calls counted as a change.
        DiffDelegator<PanelDeviceBean> delegator = new DiffDelegator<>(adapter, list -> heard.add(list.size()));

        delegator.setData(Arrays.asList(bean("a", false), bean("b", false)));
        // An identical second list (same ids, same switch states) is not reported.
        delegator.setData(Arrays.asList(bean("a", false), bean("b", false)));
        assertEquals(Arrays.asList(2), heard);
        // Turning a's switch on is a change, and so is dropping a. The heard sizes become 2, 2, 1.
        delegator.setData(Arrays.asList(bean("a", true), bean("b", false)));
        delegator.setData(Arrays.asList(bean("b", false)));
        assertEquals(Arrays.asList(2, 2, 1), heard);
        assertEquals("b", delegator.getItem(0).getPanelDeviceId());
        // Past the end of the held list, getItem returns null instead of throwing.
        assertNull(delegator.getItem(1));
    }

    @Test
    public void aCardsDialogClosesWhenItsOwnDeviceOrGroupIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog deviceDialog = new Dialog(activity);
        deviceDialog.show();
        DeviceRemovedListener device = new DeviceRemovedListener("dev-abc", deviceDialog);
        // Neither "abd" nor group 7 matches the dialog's "dev-abc", so the dialog stays open.
        device.onDeviceRemoved("abd");
        device.onGroupDissolved(7);
        assertTrue(deviceDialog.isShowing());
        // "abc" matches the id after its "dev-" part, and the dialog closes.
        device.onDeviceRemoved("abc");
        assertFalse(deviceDialog.isShowing());

        Dialog groupDialog = new Dialog(activity);
        groupDialog.show();
        // "group-42" matches a dissolved group with id 42.
        new DeviceRemovedListener("group-42", groupDialog).onGroupDissolved(42);
        assertFalse(groupDialog.isShowing());
    }

    @Test
    public void aTipDelegateTakesItsOwnItemAloneAndMakesItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NaLastDelegate last = new NaLastDelegate(activity);
        List<IHomeUIItem> items = Arrays.asList(new HomeUIGHATip(), new HomeUILastTip());
        // The manager knows only the last-tip delegate.
        AdapterDelegatesManager<List<? extends IHomeUIItem>> manager = new AdapterDelegatesManager<List<? extends IHomeUIItem>>().addDelegate(last);
        // The GHA tip at index 0 has no delegate that takes it, so asking for its view type throws
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> manager.getItemViewType(items, 0));
        // The last tip at index 1 is taken, and its row is a TextView that reads No more devices.
        RecyclerView.ViewHolder row = manager.onCreateViewHolder(new FrameLayout(activity), manager.getItemViewType(items, 1));
        assertEquals("No more devices", ((TextView) row.itemView).getText().toString());
    }
}
