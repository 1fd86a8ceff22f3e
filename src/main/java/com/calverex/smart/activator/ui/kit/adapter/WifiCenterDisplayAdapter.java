/*
 * The networks of the Wi-Fi dialog (WifiCenterDisplayDialog), one row each
 * (item_center_display_dialog): the network's name, and the lock icon of one that asks for a
 * password when the dialog shows locks.
 */
package com.calverex.smart.activator.ui.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.databinding.ItemCenterDisplayDialogBinding;
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;

import java.util.List;

/**
 * Shows a fixed list of scanned networks; the list is held by reference, not copied, so a change
 * to it appears only after the owner notifies the adapter.
 */
public class WifiCenterDisplayAdapter extends RecyclerView.Adapter<WifiCenterDisplayAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<WifiScanBean> mList;
    /**
     * When false, no row shows the lock, whatever the network needs.
     */
    private final boolean mShowLock;

    public WifiCenterDisplayAdapter(Context context, List<WifiScanBean> list, boolean showLock) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mShowLock = showLock;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemCenterDisplayDialogBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WifiScanBean bean = mList.get(position);
        holder.binding.tvSsid.setText(bean.ssid);
        // The lock shows only when the dialog asks for locks and the network needs a password;
        // e.g. showLock true with isNeedPwd false gives GONE, so the row keeps no empty space.
        holder.binding.ivIcon.setVisibility(mShowLock && bean.isNeedPwd ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the row's binding so onBindViewHolder reaches tvSsid and ivIcon without view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemCenterDisplayDialogBinding binding;

        ViewHolder(ItemCenterDisplayDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
