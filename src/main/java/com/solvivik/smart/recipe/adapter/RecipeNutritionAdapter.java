/*
 * Reuses the formula row layout to list nutrition values, showing the nutrition code as the name,
 * a unit-suffixed amount, and a fixed nutrient icon.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuNutritionBean;

import java.util.List;

public class RecipeNutritionAdapter extends BaseAdapter<RecipeMenuNutritionBean> {
    public RecipeNutritionAdapter(List<RecipeMenuNutritionBean> data) {
        super(R.layout.item_recipe_formula, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecipeMenuNutritionBean item) {
        helper.setText(R.id.tv_formula_name, item.getNutritionCode());
        // A value of 0 yields an empty amount text.
        boolean grams = item.getValue() == 0 || item.getValue() == 0 || TextUtils.isEmpty(String.valueOf(item.getValue()));
        String unit = " (" + getContext().getString(R.string.recipe_g) + ")";
        // The code is lowercased before comparison, so it must be non-null. Example: code Calories
        // with value 250 reads 250, a space, then recipe_kcal. Any other code with value 12 reads
        // 12 then recipe_g in brackets.
        if (TextUtils.equals("calories",item.getNutritionCode().toLowerCase())){
            unit = " " + getContext().getString(R.string.recipe_kcal);
        }
        String name = grams ? "" : item.getValue() + unit;
        helper.setText(R.id.tv_formula_count,  name);
        helper.setGone(R.id.iv_formula,false);
        ImageLoader.getInstance().loadResource(R.drawable.icon_nutrient,helper.getView(R.id.iv_formula));
    }
}
