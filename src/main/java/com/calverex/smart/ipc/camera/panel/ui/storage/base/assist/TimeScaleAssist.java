/*
 * Shows six timeline zoom choices, from 60 minutes down to 1 minute, as a horizontal list and
 * passes taps to the caller's listener through TimeScaleAdapter. The constructor builds the
 * adapter and binds the RecyclerView. The setters use adapter and recyclerView with no null
 * checks, so they rely on that setup. setTimerBarUnitMode marks a choice and scrolls to it, and
 * the refresh methods rebind the items.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.TimeScaleAdapter;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.TimeScaleAdapter.TimeScaleItem;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.TimeScaleSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeScaleAssist {
    private Activity mActivity;
    private final View mContainerView;

    private RecyclerView recyclerView;
    private TimeScaleAdapter adapter;
    private List<TimeScaleItem> timeList = new ArrayList<>();

    private SharedPreferencesUtil sharedPreferencesUtil;
    private String BASETAG = "TimeScaleAssist";


    public TimeScaleAssist(Activity activity, View containerView, String uiLogTag, String tag,
                           TimeScaleAdapter.OnItemClickListener itemClickListener) {
        // The caller's tag goes in front, so "Cloud" gives "CloudTimeScaleAssist".
        BASETAG = tag + BASETAG;
        this.mActivity = activity;
        this.mContainerView = containerView;
        sharedPreferencesUtil = new SharedPreferencesUtil(activity, "storage");

        // List order is display order, from the widest unit to the narrowest. Arrays.asList
        // returns a fixed-size list, so adding or removing items throws
        // UnsupportedOperationException.
        timeList = Arrays.asList(new TimeScaleItem(ThingTimelineUnitMode.Mode_3600, "60" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleItem(ThingTimelineUnitMode.Mode_1800, "30" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleItem(ThingTimelineUnitMode.Mode_900, "15" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleItem(ThingTimelineUnitMode.Mode_600, "10" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleItem(ThingTimelineUnitMode.Mode_300, "5" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleItem(ThingTimelineUnitMode.Mode_60, "1" + mActivity.getString(R.string.ipc_storage_time_scale_minute)));
        adapter = new TimeScaleAdapter(timeList, itemClickListener);
        recyclerView = containerView.findViewById(R.id.rv_time_scale);
        int itemSpacing = activity.getResources().getDimensionPixelSize(R.dimen.thing_dp_6);
        // The spacing comes from a dp resource, so it scales with screen density.
        recyclerView.addItemDecoration(new TimeScaleSpacingItemDecoration(itemSpacing, true));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    public void onDestroy() {
    }

    /**
     * Called only through refresh, so it runs after recyclerView is known to be non-null.
     */
    private void doRefresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        recyclerView.requestLayout();
    }

    public void refresh() {
        if (recyclerView == null) return;
        // Posting defers the rebind to the view's message queue, so it runs after the current
        // layout or touch handling finishes.
        recyclerView.post(this::doRefresh);
    }

    /**
     * Clearing the recycled pool makes the list build fresh holders, so item sizes are measured
     * again. This runs at once, unlike refresh.
     */
    public void refreshForRemeasure() {
        if (recyclerView != null && adapter != null) {
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
            recyclerView.requestLayout();
        }
    }

    public void setAdapterClickable(boolean mClickable) {
        adapter.setItemClickable(mClickable);
    }

    /**
     * Enables or disables all time scale items.
     *
     * @param isEnableTimerBar whether the items are enabled
     */
    public void setEnableTimerScale(boolean isEnableTimerBar) {
        adapter.setAllItemsEnabled(isEnableTimerBar);
    }


    public void setTimerBarUnitMode(ThingTimelineUnitMode mode) {
        adapter.setSelectedValue(mode);
        // Scrolls after setting the value so the adapter can locate the newly selected item.
        adapter.scrollToSelected(recyclerView);
    }

}
