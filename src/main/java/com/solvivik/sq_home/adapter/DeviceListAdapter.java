/*
 * Shows a device list split into sections, with header rows for titles and item rows for devices.
 * The constructor chooses a grid or list item layout and registers the child views that report
 * clicks. convert fills a device row with its name, online state, icon and switch image.
 * convertHeader fills a header row. Item layouts that have no ivSwitch view stop after the icon is
 * loaded.
 */
package com.solvivik.sq_home.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.module_sq_home.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.TextUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceListAdapter extends BaseSectionQuickAdapter<BaseDeviceBean, BaseViewHolder> {
    public DeviceListAdapter(List<BaseDeviceBean> list, int type) {
        super(R.layout.item_device_head, type == 1 ? R.layout.item_device_grid : R.layout.item_device_list, list);
        // -99: section header, -100: device item
        addItemType(-99, R.layout.item_device_head);
        addItemType(-100, type == 1 ? R.layout.item_device_grid : R.layout.item_device_list);
        // Taps on ivSetting, tvStatus and ivSwitch go to whatever child click listener the caller
        // sets on this adapter, not to the item click listener.
        addChildClickViewIds(R.id.ivSetting);
        addChildClickViewIds(R.id.tvStatus);
        addChildClickViewIds(R.id.ivSwitch);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseDeviceBean mostBase) {
        RelativeLayout rlContainer = (RelativeLayout) baseViewHolder.getView(R.id.rlContainer);
        // Each card is half of the screen width less 45dp. For example, on a 1080px screen at
        // density 3, 45dp is 135px, so the width is (1080 - 135) / 2 = 472 after integer division.
        // The height is fixed at 99dp in both layouts.
        int width = ((int) (DpUtils.getScreenWidth() - DpUtils.dp2px(45f))) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, DpUtils.dp2px(99f));
        int padding = DpUtils.dp2px(15);
        rlContainer.setPadding(padding, padding, padding, padding);
        rlContainer.setLayoutParams(params);
        baseViewHolder.setText(R.id.tvName, mostBase.getName());
        // Both branches set the name colour, status colour, status drawable and status text.
        // Recycled rows therefore never keep the previous device's online look.
        if (mostBase.getIsOnline()) {
            baseViewHolder.setTextColorRes(R.id.tvName, R.color.titleColor);
            baseViewHolder.setTextColorRes(R.id.tvStatus, R.color.c_3FC7A8);
            TextView tvStatus = (TextView) baseViewHolder.getView(R.id.tvStatus);
            TextUtil.setLeftDrawable(getContext(), R.drawable.home_device_ring_selected, tvStatus);
            baseViewHolder.setText(R.id.tvStatus, getContext().getString(R.string.online));
        } else {
            baseViewHolder.setTextColorRes(R.id.tvName, R.color.black_50);
            baseViewHolder.setTextColorRes(R.id.tvStatus, R.color.c_888888);
            TextView tvStatus = (TextView) baseViewHolder.getView(R.id.tvStatus);
            TextUtil.setLeftDrawable(getContext(), R.drawable.home_device_ring_normal, tvStatus);
            baseViewHolder.setText(R.id.tvStatus, getContext().getString(R.string.offline));
        }

        ImageView ivLogo = (ImageView) baseViewHolder.getView(R.id.ivLogo);
        ImageLoader.getInstance().loadImage(mostBase.getIconUrl(), ivLogo);

        // getViewOrNull returns null when the inflated layout has no ivSwitch, and the method then
        // ends here.
        ImageView ivSwitch = baseViewHolder.getViewOrNull(R.id.ivSwitch);
        if (ivSwitch == null) {
            return;
        }
        // The switch is always hidden, but its image is still updated below.
        ivSwitch.setVisibility(View.GONE);
        String locationName = "";
        if (mostBase.isChecked()) {
            //分组
            RoomBean bean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(mostBase.getSectionIndex());
            if (bean != null) {
                locationName = bean.getName();
            }
        } else {
            //设备所在房间
            RoomBean bean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mostBase.getDevId());
            if (bean != null) {
                locationName = bean.getName();
            }
        }

        // Devices that are not selectable show their real state from DeviceUtils.isSwitchOn.
        // Selectable ones always show the on image.
        if (!mostBase.isSelectable()) {
            ivSwitch.setImageResource(DeviceUtils.isSwitchOn(mostBase) ? R.drawable.switch_on : R.drawable.switch_off);
        } else {
            ivSwitch.setImageResource(R.drawable.switch_on);
        }
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull BaseDeviceBean item) {
        helper.setText(R.id.tvName, item.getHeaderTitle());
        // The settings icon appears only on the header whose title equals the share_i_received
        // string.
        helper.setVisible(R.id.ivSetting, getContext().getResources().getString(R.string.share_i_received).equals(item.getHeaderTitle()));
    }
}
