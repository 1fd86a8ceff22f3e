/*
 * Shows one image URL per cell in the post image grid, sizing each cell by the column count it is
 * built with. A count of 1 gives a fixed 205×235 dp image; any other count gives a square
 * one-third of the screen width minus 34 dp. Every cell uses the same placeholder for loading and
 * errors.
 */
package com.solvivik.smart.post.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class  PostImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int screenWidth = (int) DpUtils.getScreenWidth();
    /**
     * Holds the column count from NewPostAdapter, not a post type.
     */
    private int type;

    public PostImageAdapter(int type,List<String> images) {
        super(R.layout.item_post_image, images);
        this.type = type;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.ivImage);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(type == 1){
            layoutParams.width = DpUtils.dp2px(205);
            layoutParams.height = DpUtils.dp2px(235);
        }else{
            // With 1080 px and density 3, this is (1080 − 102) / 3 = 326 px per side, matching the
            // cell size NewPostAdapter uses for its margins.
            layoutParams.width = (screenWidth - DpUtils.dp2px(34)) / 3;
            layoutParams.height = (screenWidth - DpUtils.dp2px(34)) / 3;
        }

        imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().loadWithPlaceholderAndError("" + item, imageView, R.drawable.icon_placeholder, R.drawable.icon_placeholder);
    }
}
