/*
 * Renders filter category chips whose background switches between selected and normal drawables
 * according to each MenuCateGoryBean's selected flag.
 */
package com.solvivik.smart.recipe.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;

public class RecipeFilterAdapter extends BaseQuickAdapter<MenuCateGoryBean, BaseViewHolder> {
    public RecipeFilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MenuCateGoryBean item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setBackgroundResource(item.isSelected() ? R.drawable.filter_select : R.drawable.filter_normal);
    }

    /**
     * Sets the selected flag on the item at position, which must be a valid index into the data
     * list, then rebinds every row so the background drawables refresh.
     */
    public void selectItem(int position) {
        getData().get(position).setSelected(true);
        notifyDataSetChanged();
    }
}
