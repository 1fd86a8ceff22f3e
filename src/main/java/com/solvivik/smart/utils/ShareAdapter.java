/*
 * Binds ShareItem entries into the item_share layout, putting each item's name into tvName and its
 * drawable resource into ivIcon.
 */
package com.solvivik.smart.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.recipe.R;

import org.jetbrains.annotations.NotNull;

public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
    public ShareAdapter() {
        super(R.layout.item_share);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ShareItem shareItem) {
        holder.setText(R.id.tvName, shareItem.getName());
        holder.setImageResource(R.id.ivIcon, shareItem.getIconRes());
    }
}
