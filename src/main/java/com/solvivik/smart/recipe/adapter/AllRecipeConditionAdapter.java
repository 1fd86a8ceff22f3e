/*
 * Renders filter condition chips for menu categories and styles each chip by its selected flag.
 */
package com.solvivik.smart.recipe.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.utils.TextUtil;

import java.util.List;

public class AllRecipeConditionAdapter extends BaseAdapter<MenuCateGoryBean> {


    public AllRecipeConditionAdapter(List<MenuCateGoryBean> data) {
        super(R.layout.item_recipe_condition, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MenuCateGoryBean item) {
        holder.setText(R.id.tv_condition, item.getName());
        TextView tvName = holder.getView(R.id.tv_condition);
        // Selected chips get the confirm background with white text; the others get the white
        // condition background with the title colour. A change to a bean's flag shows only after
        // the row is bound again.
        if (item.isSelected()) {
            tvName.setBackgroundResource(R.drawable.shape_fliter_confirm_bg);
            tvName.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            tvName.setBackgroundResource(R.drawable.shape_recipe_white_condition);
            tvName.setTextColor(getContext().getResources().getColor(R.color.titleColor));
        }
        TextUtil.setRightDrawable(getContext(), 0, tvName);
    }
}
