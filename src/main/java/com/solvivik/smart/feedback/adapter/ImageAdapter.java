/*
 * Shows the images chosen for a feedback form. The literal entry "add" marks the add-image tile,
 * which shows the add icon with its delete button hidden; every other entry is loaded as a rounded
 * image with delete shown.
 */
package com.solvivik.smart.feedback.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(List<String> data) {
        super(R.layout.item_image, data);
        // Registering ivDelete as a child-click view is what routes delete taps to the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        // item.equals is called on the item itself, so a null entry in the data would throw here.
        helper.setGone(R.id.ivDelete, item.equals("add"));
        if (item.equals("add")) {
            ImageLoader.getInstance().loadResource(R.drawable.icon_feedback_add_image, ivImage);
        } else {
            ImageLoader.getInstance().loadRoundedCorners(item, ivImage, DpUtils.dp2px(10));
        }
    }


}
