/*
 * The do-not-disturb device page's list without homes: a row per device with a check mark; a tap
 * puts the device in or takes it out of the page's set of chosen devices.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.databinding.PersonalItemNodisturbTitleSelectBinding;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The check marks live in the selected set passed in, not in this adapter, so the page that owns
 * that set reads the current choice from it whenever it needs to, with no callback from here.
 */
public class NodisturbDeviceNoFamilyAdapter extends RecyclerView.Adapter<NodisturbDeviceNoFamilyAdapter.Holder> {
    private final Context mContext;
    /**
     * This is the adapter's own copy, so later changes to the caller's list show up only after
     * refresh. A null list gives an empty list.
     */
    private final List<NodisturbDevicesBean.DeviceBean> devices = new ArrayList<>();
    /**
     * This is the caller's set itself, not a copy, so each tap below changes the caller's set
     * directly.
     */
    private final Set<String> selected;

    public NodisturbDeviceNoFamilyAdapter(Context context, List<NodisturbDevicesBean.DeviceBean> devices, Set<String> selected) {
        mContext = context;
        this.selected = selected;
        if (devices != null) this.devices.addAll(devices);
    }

    public void refresh(List<NodisturbDevicesBean.DeviceBean> list) {
        devices.clear();
        if (list != null) devices.addAll(list);
        // The whole list is redrawn because the new list may differ in length and order from the
        // old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(PersonalItemNodisturbTitleSelectBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NodisturbDevicesBean.DeviceBean device = devices.get(position);
        holder.row.tvTitle.setText(device.getDevName());
        // INVISIBLE rather than GONE keeps the check mark's space, so titles stay aligned whether
        // a row is checked or not.
        holder.row.ivNodisturbDeviceCheck.setVisibility(selected.contains(device.getDevId()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Set.remove returns false when the id was absent, so one call decides the toggle: a
            // checked id is removed, an unchecked one is added.
            if (!selected.remove(device.getDevId())) selected.add(device.getDevId());
            // The position is read when the tap happens, not taken from the bind, because the row
            // may have moved since then. Only this row is redrawn to update its check mark.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final PersonalItemNodisturbTitleSelectBinding row;

        Holder(PersonalItemNodisturbTitleSelectBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}
