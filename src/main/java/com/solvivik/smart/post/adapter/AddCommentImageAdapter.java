/*
 * Binds AddItemBean entries into item_add_img cells with 10dp rounded corners, loading from a
 * bitmap for type 2 and from a path otherwise. The delete icon is a child-click view, so removal
 * is left to whoever handles child clicks.
 */
package com.solvivik.smart.post.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class AddCommentImageAdapter extends BaseQuickAdapter<AddItemBean, BaseViewHolder> {

    public AddCommentImageAdapter() {
        super(R.layout.item_add_img);
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AddItemBean item) {
        // type 2: captured bitmap
        if(item.getType() == 2) {
            ImageLoader.getInstance().loadBitmapWithRadius(item.getBitmap(), holder.getView(R.id.ivImage), DpUtils.dp2px(10));
        } else {
            ImageLoader.getInstance().loadRoundedCorners(item.getPath(), holder.getView(R.id.ivImage), DpUtils.dp2px(10));
        }
        // ivPlay is shown only for type 2 items and hidden for all others.
        holder.setGone(R.id.ivPlay, item.getType() != 2);
    }
}
