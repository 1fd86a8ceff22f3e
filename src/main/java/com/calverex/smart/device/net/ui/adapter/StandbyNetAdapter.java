/*
 * The standby network page's list: the device's current network (view type 0), the backup networks
 * (type 1, which the page gives a delete menu) and the add row (type 2), whose tap tells the
 * listener.
 */
package com.calverex.smart.device.net.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows run: position 0 the current network, positions 1 to n the n backups, position n+1 the add
 * row; with 3 backups there are 5 rows, backups at 1 to 3 and the add row at 4.
 */
public class StandbyNetAdapter extends RecyclerView.Adapter<StandbyNetAdapter.Holder> {
    public interface onClickAddListener {
        void addNet();
    }

    /**
     * Only ADD picks its own layout; CURRENT and STANDBY share one layout and differ only in title
     * and name.
     */
    private static final int CURRENT = 0;
    private static final int STANDBY = 1;
    private static final int ADD = 2;
    private final List<BackupWifiBean> data = new ArrayList<>();
    /**
     * May be null until setCurrentNet is called; the first row then shows an empty name.
     */
    private BackupWifiBean current;
    private onClickAddListener listener;

    public void setOnClickAddListener(onClickAddListener listener) {
        this.listener = listener;
    }

    public void setCurrentNet(BackupWifiBean bean) {
        current = bean;
        notifyDataSetChanged();
    }

    public void setData(List<BackupWifiBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return CURRENT;
        // Any position past the backups is the add row; with 2 backups, positions 1 and 2 give
        // STANDBY and 3 gives ADD.
        return position <= data.size() ? STANDBY : ADD;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == ADD ? R.layout.net_pool_recyclerview_item_standby_add : R.layout.net_pool_recyclerview_item_standby_net;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int type = getItemViewType(position);
        // The add row returns before title and ssid are touched, since it only needs its tap to
        // reach the listener.
        if (type == ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.addNet();
            });
            return;
        }
        holder.title.setText(type == CURRENT ? R.string.thing_net_pool_current_net : R.string.thing_net_pool_device_net_standby);
        // Backups are read at position - 1 because row 0 is taken by the current network; with one
        // backup, position 1 reads data.get(0).
        holder.ssid.setText(type == CURRENT ? (current == null ? "" : current.ssid) : data.get(position - 1).ssid);
    }

    @Override
    public int getItemCount() {
        // The current and add rows are always there, so an empty backup list still gives 2 rows.
        return data.size() + 2;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView ssid;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.ViewId.tv_title);
            ssid = itemView.findViewById(R.ViewId.tv_ssid);
        }
    }
}
