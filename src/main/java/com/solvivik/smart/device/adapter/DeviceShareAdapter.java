/*
 * Lists the users a device is shared with; each row shows remark name, user name and a round
 * avatar, and swipes open to expose a delete action.
 */
package com.solvivik.smart.device.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

/**
 * 授权分享
 */
public class DeviceShareAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {

    public DeviceShareAdapter() {
        super(R.layout.item_device_share);
        // Registering tvDelete routes its taps to the adapter's child-click listener instead of
        // the row click.
        addChildClickViewIds(R.id.tvDelete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SharedUserInfoBean item) {
        // The item layout's root must be a SwipeMenuLayout, or this cast throws
        // ClassCastException.
        SwipeMenuLayout menuLayout = (SwipeMenuLayout) helper.itemView;
        menuLayout.setSwipeEnable(true);
        helper.setText(R.id.tvNickName, item.getRemarkName());
        helper.setText(R.id.tvPhoneNumb, item.getUserName());
        ImageView ivHead = helper.getView(R.id.ivHeadImg);
        // Falls back to the default head drawable while the URL loads or when it yields no image.
        ImageLoader.getInstance().loadCircleWithPlaceholder(item.getIconUrl(),ivHead,R.drawable.icon_default_user_head_mifei);
    }
}
