/*
 * Lists devices found by a BLE scan and marks one as selected. Each row first shows the scanned
 * name, then asks the Tuya activator for product info and, on success, replaces the icon and name.
 * The public position field holds the selected row index and drives which row shows its check
 * mark.
 */
package com.solvivik.smart.nfc.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.nfc.R;

import org.jetbrains.annotations.NotNull;

/**
 * 描述 搜索设备
 */
public class SearchDevicesAdapter extends BaseQuickAdapter<ScanDeviceBean, BaseViewHolder> {

    /**
     * Index of the selected row; -1 means none, so no check mark is shown.
     */
    public int position = -1;

    public SearchDevicesAdapter() {
        super(R.layout.item_search_device);
    }

    public void setCheckWithPos(int pos) {

        position = pos;
        // Redraws every row because both the old and the new selected rows must change.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ScanDeviceBean item) {

        ImageView ivDevice = holder.getView(R.id.ivDevice);
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        TextView tvTitle = holder.getView(R.id.tvTitle);

        tvTitle.setText(item.getName());
        tvTitle.setTag(item);

        // The lookup is asynchronous, so the scanned name stays visible until onSuccess runs, and
        // it stays for good if the call fails.
        TuyaHomeSdk.getActivatorInstance().getActivatorDeviceInfo(
                item.getProductId(),
                item.getUuid(),
                item.getMac(), new ITuyaDataCallback<ConfigProductInfoBean>() {
                    @Override
                    public void onSuccess(ConfigProductInfoBean result) {
                        if (tvTitle.getTag() != item) {
                            return;
                        }
                        // Null icon or name fields are skipped, which leaves the scanned values in
                        // place.
                        if (result.getIcon() != null) {
                            ImageLoader.getInstance()
                                    .loadImage(result.getIcon(), ivDevice);
                        }
                        if (result.getName() != null) {
                            tvTitle.setText(result.getName());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.e("TAG", "onError: ");
                    }
                });

        ivSelect.setVisibility(position == holder.getLayoutPosition() ? View.VISIBLE : View.GONE);

    }
}
