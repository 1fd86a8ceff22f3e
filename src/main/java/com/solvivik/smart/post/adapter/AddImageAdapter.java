/*
 * Binds AddItemBean entries into square grid cells for composing a post. An item whose path is the
 * literal "add" is the add-more tile: it shows the add icon and hides the delete button. Other
 * items load from a bitmap when the type is 2 and from their path otherwise.
 */
package com.solvivik.smart.post.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class AddImageAdapter extends BaseQuickAdapter<AddItemBean, BaseViewHolder> {

    private int screenWidth;

    public AddImageAdapter() {
        super(R.layout.item_add_post);
        screenWidth = (int) DpUtils.getScreenWidth();
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AddItemBean item) {
        // Three equal squares share the screen width minus 58dp. Example: a 1080px screen where
        // dp2px(58) is 174 gives (1080 - 174) / 3 = 302px per side.
        int itemWidth =  (screenWidth - DpUtils.dp2px(58)) / 3;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
        holder.getView(R.id.rl_add_topic).setLayoutParams(params);

        boolean isAdd = TextUtils.equals(item.getPath(), "add");
        holder.setGone(R.id.ivDelete, isAdd);
        ImageView imageView = holder.getView(R.id.ivImage);
        if(isAdd) {
            imageView.setImageResource(R.drawable.icon_add_post_image);
        } else {
            // type 2: captured bitmap
            if(item.getType() == 2) {
                ImageLoader.getInstance().loadBitmapWithRadius(item.getBitmap(), imageView, 0);
            } else {
                ImageLoader.getInstance().loadImage(item.getPath(), imageView);
            }
        }
        // This also runs for the add tile, so ivPlay shows whenever the type is 2, regardless of
        // the path.
        holder.setGone(R.id.ivPlay, item.getType() != 2);
    }
}
