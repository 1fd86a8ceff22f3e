/*
 * Lays out selectable smart devices as fixed-width cards showing an icon and name, and highlights
 * the selected one with a distinct background. Card width is computed from the screen width
 * captured in the constructor.
 */
package com.solvivik.smart.recipe.adapter;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.SmartDeviceBean;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SmartDeviceAdapter extends BaseAdapter<SmartDeviceBean> {

    public int screenWidth;
    /**
     * Set from outside and used only to give the last card a 12 dp right margin. Left at 0, no
     * position matches, so every card uses 13 dp.
     */
    public int itemCount;

    public SmartDeviceAdapter(List<SmartDeviceBean> data) {
        super(R.layout.item_smart_device, data);
        //屏幕宽度
        screenWidth = (int) DpUtils.getScreenWidth();
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder helper, SmartDeviceBean item) {
        LinearLayout llSmartDevice = helper.getView(R.id.ll_smart_device);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int margin = DpUtils.dp2px(13);
        layoutParams.rightMargin = helper.getLayoutPosition() == itemCount - 1 ? DpUtils.dp2px(12) : margin;
        llSmartDevice.setLayoutParams(layoutParams);

        RelativeLayout rl = helper.getView(R.id.rlContainer);
        //每个Item的宽度
        int itemWidth = (screenWidth - DpUtils.dp2px(90)) / 2;
        FrameLayout.LayoutParams itemLayout = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        rl.setLayoutParams(itemLayout);
        int padding = DpUtils.dp2px(16);
        rl.setPadding(padding, padding, padding, padding);
        rl.setBackgroundResource(item.isSelected() ? R.drawable.shape_smart_device_selected_bg : R.drawable.shape_white_5);
        // The icon and name are set only when a device bean is present. The icon uses the
        // placeholder both while loading and on error.
        if (item.getDeviceBean() != null) {
            ImageLoader.getInstance().loadWithPlaceholderAndError(item.getDeviceBean().getIconUrl(), helper.getView(R.id.ivLogo), R.drawable.icon_placeholder, R.drawable.icon_placeholder);
            helper.setText(R.id.tvName, item.getDeviceBean().getName());
        }
    }
}
