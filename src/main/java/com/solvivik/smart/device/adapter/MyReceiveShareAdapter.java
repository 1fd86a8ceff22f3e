/*
 * Shows shares received by the user as rows of remark names, and reports taps on the name and on
 * the delete view to one child-click listener.
 */
package com.solvivik.smart.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.solvivik.smart.device.R;

import org.jetbrains.annotations.NotNull;

/**
 * 我收到的分享
 */
public class MyReceiveShareAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {

    public MyReceiveShareAdapter() {
        super(R.layout.item_my_receive_share);
        // Both ids go to the same listener, so it must branch on the clicked view's id.
        addChildClickViewIds(R.id.tvDelete);
        addChildClickViewIds(R.id.tvName);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SharedUserInfoBean item) {
        helper.setText(R.id.tvName, item.getRemarkName());
    }
}
