/*
 * The do-not-disturb device page's list with homes: a group per home, a row per device with a
 * check mark; a tap on a device puts it in or takes it out of the page's set of chosen devices.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calverex.smart.message.databinding.PersonalItemNodisturbTitleSelectBinding;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NodisturbDeviceAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    /**
     * The adapter keeps its own copy of the groups, so later changes to the caller's list do not
     * touch these rows; refresh replaces the copy.
     */
    private final List<NodisturbDevicesBean> groups = new ArrayList<>();
    /**
     * The page's set of chosen device ids, shared with the page and changed in place; the page
     * reads the choice from it.
     */
    private final Set<String> selected;

    public NodisturbDeviceAdapter(Context context, List<NodisturbDevicesBean> groups, Set<String> selected) {
        mContext = context;
        this.selected = selected;
        if (groups != null) this.groups.addAll(groups);
    }

    public void refresh(List<NodisturbDevicesBean> list) {
        // The groups are cleared, then refilled from list (or left empty for null), and every
        // group and row is redrawn.
        groups.clear();
        if (list != null) groups.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getDevices().size();
    }

    @Override
    public NodisturbDevicesBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public NodisturbDevicesBean.DeviceBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds answers false, so an id says nothing about which
        // home or device a row holds.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a TextView given back by the list, or else inflates the platform's one-line
        // expandable item, then shows the home's name.
        TextView title = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        title.setText(getGroup(groupPosition).getName());
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call. The check mark shows while the device's id is in
        // the chosen set and is otherwise invisible, so it still takes its space.
        PersonalItemNodisturbTitleSelectBinding row = PersonalItemNodisturbTitleSelectBinding.inflate(LayoutInflater.from(mContext), parent, false);
        NodisturbDevicesBean.DeviceBean device = getChild(groupPosition, childPosition);
        row.tvTitle.setText(device.getDevName());
        row.ivNodisturbDeviceCheck.setVisibility(selected.contains(device.getDevId()) ? View.VISIBLE : View.INVISIBLE);
        row.getRoot().setOnClickListener(v -> {
            // remove answers false when the id was absent, and the id is then added, so one tap
            // toggles: an unchosen id is added and a chosen one removed.
            if (!selected.remove(device.getDevId())) selected.add(device.getDevId());
            // Every row is redrawn so the check marks follow the set.
            notifyDataSetChanged();
        });
        return row.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
