/*
 * Binds a post's attached media items into item_post_detail_image cells and uses each item's type
 * to choose between a video thumbnail and an image.
 */
package com.solvivik.smart.post.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.post.video.utils.Utils;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class ImageAdapter extends BaseQuickAdapter<AddItemBean, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_post_detail_image);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AddItemBean item) {
        // type 2 is a video: show its thumbnail and the play icon
        if (item.getType() == 2) {
            Utils.displayVideoThumb(holder.getView(R.id.ivImage), item.getPath());
        } else {
            // Any type other than 2 is loaded as an image with 10dp rounded corners.
            ImageLoader.getInstance().loadRoundedCorners(item.getPath(), holder.getView(R.id.ivImage), DpUtils.dp2px(10));
        }
        // The play icon is set on every bind, so a recycled cell that last showed a video does not
        // keep the icon over an image.
        holder.setGone(R.id.ivPlay, item.getType() != 2);
    }

}
