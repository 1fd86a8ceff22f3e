/*
 * Binds cooking categories into rows showing the category name and a fixed 37dp square icon,
 * centred horizontally with a 20dp top margin.
 */
package com.solvivik.smart.recipe.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.utils.DpUtils;

public class CookTypeAdapter extends BaseQuickAdapter<MenuCateGoryBean, BaseViewHolder> {

    /**
     * Computed once per adapter and reused for every row's layout params.
     */
    public int iconSize = DpUtils.dp2px(37.0F);

    public CookTypeAdapter(){
        super(R.layout.item_cook_type);
    }

    @Override
    public void convert(BaseViewHolder holder, MenuCateGoryBean item) {
        LinearLayout.LayoutParams para_ll = new LinearLayout.LayoutParams(iconSize, iconSize);
        para_ll.gravity = Gravity.CENTER_HORIZONTAL;
        para_ll.topMargin = DpUtils.dp2px(20.0F);
        holder.getView(R.id.iv_cooking_icon).setLayoutParams(para_ll);

        // The suffix "!80" is appended to every image URL, so a null URL becomes "null!80".
        // Corners are rounded by 12dp.
        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getImageUrl()+"!80",((ImageView)holder.getView(R.id.iv_cooking_icon)), DpUtils.dp2px(12.0F),R.drawable.icon_placeholder);
        holder.setText(R.id.tv_cooking_name,item.getName());
    }


}
