/*
 * Lists existing devices using the search-row layout, loading each device's icon from its URL and
 * showing its name. The ivSelect view in that layout is never touched here, so it keeps its layout
 * default.
 */
package com.solvivik.smart.nfc.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.nfc.R;

import org.jetbrains.annotations.NotNull;

/**
 * 描述 选择设备
 */
public class SelectDevicesAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public SelectDevicesAdapter() {
        super(R.layout.item_search_device);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DeviceBean item) {

        ImageView ivDevice = holder.getView(R.id.ivDevice);
        ImageLoader.getInstance().loadImage(item.getIconUrl(), ivDevice);
        holder.setText(R.id.tvTitle, item.getName());
    }
}
