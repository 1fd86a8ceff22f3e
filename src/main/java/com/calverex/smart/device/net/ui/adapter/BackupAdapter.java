/*
 * The network list page's backup networks, one row each (its name); a tap hands the network to the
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
 * Keeps its own copy of the rows, in the order given, so later changes to the list the page passed
 * in show only after the next setData.
 */
public class BackupAdapter extends RecyclerView.Adapter<BackupAdapter.Holder> {
    public interface OnClickItemListener {
        void clickItem(BackupWifiBean bean);
    }

    private final List<BackupWifiBean> data = new ArrayList<>();
    private OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row at once; a null list leaves the page empty, and notifyDataSetChanged
     * redraws all rows because no difference between old and new lists is worked out.
     */
    public void setData(List<BackupWifiBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.net_pool_recyclerview_item_net, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BackupWifiBean bean = data.get(position);
        holder.ssid.setText(bean.ssid);
        // The bean is captured when the row is bound, and setData's notify rebinds every row, so a
        // tap hands on the network the row shows; the listener is read at tap time, so it may be
        // set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.clickItem(bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView ssid;

        Holder(View itemView) {
            super(itemView);
            ssid = itemView.findViewById(R.ViewId.tv_ssid);
        }
    }
}
