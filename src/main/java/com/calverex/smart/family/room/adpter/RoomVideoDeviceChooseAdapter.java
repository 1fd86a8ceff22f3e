/*
 * The room's cameras on its video page, one chosen: a tap on a row or on its check chooses that
 * camera for the room's video view (RoomVideoDeviceChooseClickListener, kinds 0 and 1).
 */
package com.calverex.smart.family.room.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.room.bean.RoomVideoDevBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection lives on each bean's selected flag, not in the adapter, so choose() and
 * getSelected() both scan the list.
 */
public class RoomVideoDeviceChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RoomVideoDevBean> devices = new ArrayList<>();

    /**
     * addAll copies references, so choose() changes the selected flags on the caller's beans too.
     */
    public void setData(List<RoomVideoDevBean> data) {
        devices.clear();
        devices.addAll(data);
        notifyDataSetChanged();
    }

    /** The camera chosen, or null when the room has none. */
    public RoomVideoDevBean getSelected() {
        // Returns the first selected bean in list order.
        for (RoomVideoDevBean device : devices) {
            if (device.isSelected()) return device;
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_item_room_video_device, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoomVideoDevBean device = devices.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_room_video_device)).setText(device.getName());
        RadioButton check = holder.itemView.findViewById(R.id.rb_room_video_device);
        // Set on every bind so a recycled row does not keep the check of the row it showed before.
        check.setChecked(device.isSelected());
        // The row and the radio button get the bean itself rather than its position.
        holder.itemView.setOnClickListener(new RoomVideoDeviceChooseClickListener(this, device, 0));
        check.setOnClickListener(new RoomVideoDeviceChooseClickListener(this, device, 1));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Compares by identity and clears every other bean. With three cameras, tapping the second
     * leaves false, true, false. The full rebind then refreshes every radio button.
     */
    private void choose(RoomVideoDevBean device) {
        for (RoomVideoDevBean item : devices) {
            item.setSelected(item == device);
        }
        notifyDataSetChanged();
    }

    static void onDeviceClick(RoomVideoDeviceChooseAdapter adapter, RoomVideoDevBean device, View view) {
        adapter.choose(device);
    }

    static void onDeviceActionClick(RoomVideoDeviceChooseAdapter adapter, RoomVideoDevBean device, View view) {
        adapter.choose(device);
    }
}
