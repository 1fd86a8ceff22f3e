/*
 * Binds each StartCookingBean into an item_start_cooking row that shows the device name, a rounded
 * device icon loaded from its URL, and a selection mark. Taps on the row container go to the
 * adapter's child-click listener rather than its item-click listener.
 */
package com.solvivik.smart.recipe.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.StartCookingBean;
import com.solvivik.smart.utils.DpUtils;

public class StartCookingAdapter extends BaseQuickAdapter<StartCookingBean, BaseViewHolder> {
    public StartCookingAdapter() {
        super(R.layout.item_start_cooking);
        // Only rl_start_cooking is registered, so a tap elsewhere in the row produces no
        // child-click event.
        addChildClickViewIds(R.id.rl_start_cooking);
    }

    @Override
    public void convert(BaseViewHolder holder, StartCookingBean startCookingBean) {
        holder.setText(R.id.tv_start_cooking, startCookingBean.getDeviceName());
        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(startCookingBean.getDeviceUrl(),holder.getView(R.id.iv_device_icon),
                DpUtils.dp2px(10), R.drawable.icon_placeholder);
        // setGone hides the mark when its flag is true, so the mark shows only for selected beans.
        // It is set again on every bind, so a recycled row never keeps the previous item's mark.
        holder.setGone(R.id.iv_device_selected,!startCookingBean.isSelected());
    }
}
