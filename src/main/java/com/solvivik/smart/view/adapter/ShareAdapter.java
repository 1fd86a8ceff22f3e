package com.solvivik.smart.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.utils.ShareItem;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;

/**
 * Fills share-target rows with each ShareItem's name and icon resource. It starts with no data
 * list, so items must be supplied later.
 */
public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
    public ShareAdapter() {
        super(R.layout.item_share);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ShareItem item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setImageResource(R.id.ivIcon, item.getIconRes());

    }
}
