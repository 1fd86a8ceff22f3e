/*
 * Binds a user's created recipes into rows with the name, creation time, date with weekday and a
 * rounded image. The operating area is registered for child clicks.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

/**
 * 创建列表数据
 */
public class CreatedAdapter extends BaseAdapter<RecipeMenuRowsBean> {
    public CreatedAdapter(List<RecipeMenuRowsBean> data) {
        super(R.layout.item_created_list, data);
        addChildClickViewIds(R.id.rl_created_operating);
    }

    @Override
    public void convert(BaseViewHolder holder, RecipeMenuRowsBean item) {
        holder.setText(R.id.tv_created_name, item.getName());
        // gmtCreate is a millisecond timestamp string. Long.parseLong throws NumberFormatException
        // when it is null or not numeric, so the bind fails.
        holder.setText(R.id.tv_created_time, DateUtils.formatHourMinute(Long.parseLong(item.getGmtCreate())));
        // Date and weekday are joined by two spaces.
        holder.setText(R.id.tv_created_info,DateUtils.formatDate(item.getGmtCreate()) + "  " + DateUtils.getWeekdayOfMillis(getContext(),item.getGmtCreate()));
        // With a comma-separated list only the first image is shown; otherwise the whole string
        // goes to the loader.
        if (!TextUtils.isEmpty(item.getMainImg()) && item.getMainImg().contains(",")){
            String[] images = item.getMainImg().split(",");
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(images[0], ((ImageView)holder.getView(R.id.iv_created_icon)), DpUtils.dp2px(14.0F), R.drawable.icon_placeholder_banner);
        }else {
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg(), ((ImageView)holder.getView(R.id.iv_created_icon)), DpUtils.dp2px(14.0F), R.drawable.icon_placeholder_banner);
        }

        // Passing true hides the operating area on every bind.
        holder.setGone(R.id.rl_created_operating,true);
    }
}
