/*
 * Lists the devices in a share, binding each DeviceShareBean's name and icon into a row.
 */
package com.solvivik.smart.device.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class ShareDeviceDetailAdapter extends BaseQuickAdapter<DeviceShareBean, BaseViewHolder> {

    public ShareDeviceDetailAdapter() {
        super(R.layout.item_share_device_detail);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DeviceShareBean item) {
        helper.setText(R.id.tvName, item.getDeviceName());
        ImageView ivLogo = helper.getView(R.id.ivLogo);
        // The shared ImageLoader instance fetches the icon URL straight into the row's logo view.
        ImageLoader.getInstance().loadImage(item.getIconUrl(),ivLogo);
    }
}
