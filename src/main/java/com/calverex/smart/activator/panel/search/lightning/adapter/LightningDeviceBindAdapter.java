/*
 * The lightning bind page's rows (config_lightning_device_show_layout): each device found, with a
 * tick once it is added.
 */
package com.calverex.smart.activator.panel.search.lightning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each device's name, with a tick for those whose type is TYPE_DEVICE_ADDED.
 */
public class LightningDeviceBindAdapter extends RecyclerView.Adapter<LightningDeviceBindAdapter.ViewHolder> {
    private final Context context;
    private final List<DeviceScanConfigBean> data = new ArrayList<>();

    /**
     * Copies the given beans into its own list, so later changes to the caller's list show only
     * after setData. data must not be null.
     */
    public LightningDeviceBindAdapter(Context context, List<DeviceScanConfigBean> data) {
        this.context = context;
        this.data.addAll(data);
    }

    /**
     * Replaces every row and redraws the whole list, so there are no per-item animations.
     */
    public void setData(List<DeviceScanConfigBean> beans) {
        data.clear();
        data.addAll(beans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.config_lightning_device_show_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceScanConfigBean bean = data.get(position);
        holder.name.setText(bean.getDeviceConfigName());
        boolean added = bean.getDeviceType() == DeviceScanConfigBean.TYPE_DEVICE_ADDED;
        // INVISIBLE rather than GONE keeps the tick's space, so names stay aligned whether or not
        // a device is added.
        holder.state.setVisibility(added ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView state;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            state = itemView.findViewById(R.id.iv_choose_icon);
        }
    }
}
