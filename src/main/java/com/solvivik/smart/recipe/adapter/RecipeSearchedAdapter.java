/*
 * Binds search results as rows showing the recipe name, a smart-recipe badge, difficulty, cook
 * time, a formatted browse count and a rounded cover image loaded with a placeholder.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

public class RecipeSearchedAdapter extends BaseAdapter<RecipeMenuRowsBean> {
    public RecipeSearchedAdapter(List<RecipeMenuRowsBean> data) {
        super(R.layout.item_recipe_searched, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecipeMenuRowsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        View tvSmartRecipe = helper.getView(R.id.tv_smart_recipe);
        // The smart-recipe badge is hidden when isControl is 0 and shown for any other value.
        tvSmartRecipe.setVisibility(item.getIsControl() ==0 ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_difficulty_level,
                RecipeUtils.getRecipeLevelName(getContext(),item.getEasyLevelDesc()));
        // Time and the recipe_min string are joined without a space, unlike the spaced form in the
        // recommend cards.
        String recipeTime = item.getCookTime() + getContext().getString(R.string.recipe_min);
        helper.setText(R.id.tv_recipe_time, recipeTime);
        // recipe_browse_num is used as a format string filled with the browse count.
        helper.setText(R.id.tv_search_score_count, String.format(getContext().getString(R.string.recipe_browse_num),item.getBrowseNum()));
        // Only the first of comma-separated URLs is loaded, with 6 dp corners. A null or empty
        // image string is passed to the loader as it is, which shows the placeholder.
        if (!TextUtils.isEmpty(item.getMainImg())){
            String mainImg = item.getMainImg();
            if (mainImg.contains(",")){
                String[] split = mainImg.split(",");
                if (split.length>0){
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(split[0],helper.getView(R.id.iv_search),
                            DpUtils.dp2px(6),
                            R.drawable.icon_placeholder);
                }
            }else {
                ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg(),helper.getView(R.id.iv_search),
                        DpUtils.dp2px(6),
                        R.drawable.icon_placeholder);
            }

        } else {
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg(),helper.getView(R.id.iv_search),
                    DpUtils.dp2px(6),
                    R.drawable.icon_placeholder);
        }
    }
}
