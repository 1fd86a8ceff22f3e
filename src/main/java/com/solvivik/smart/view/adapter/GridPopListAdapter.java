/*
 * Shows a grid of images in a popup list. It loads each string in the list through the shared
 * ImageLoader into the item_pop_grid row's image view.
 */
package com.solvivik.smart.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GridPopListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridPopListAdapter(List<String> list) {
        super(R.layout.item_pop_grid, list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        // 绑定 item 数据
        ImageLoader.getInstance().loadImage(item, (ImageView) helper.getView(R.id.iv_image));
    }
}
