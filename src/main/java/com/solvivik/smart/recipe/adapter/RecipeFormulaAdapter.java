/*
 * Binds ingredient rows showing a name, an amount text and an image, choosing between a plain
 * value string and an amount built from grams and units.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuFoodBean;

public class RecipeFormulaAdapter extends BaseQuickAdapter<RecipeMenuFoodBean, BaseViewHolder> {
    public RecipeFormulaAdapter() {
        super(R.layout.item_recipe_formula);
    }

    @Override
    public void convert(BaseViewHolder helper, RecipeMenuFoodBean item) {
        helper.setText(R.id.tv_formula_name, item.getName());
        // A non-empty value string is shown as-is next to the fixed fruit drawable. Otherwise the
        // amount is assembled from grams, unit and an optional second measure, and the image is
        // loaded from the item's URL with a placeholder.
        if (!TextUtils.isEmpty(item.getValue())){
            helper.setText(R.id.tv_formula_count, item.getValue());
            helper.setImageResource(R.id.iv_formula,R.drawable.recipe_fruit);
        }else {
            boolean secondNum = item.getSecondNum() == 0 || TextUtils.isEmpty(String.valueOf(item.getSecondNum()));
            boolean isNum = TextUtils.isEmpty(String.valueOf(item.getGrams()));
            String unit;
            if (TextUtils.isEmpty(item.getUnit())) {
                unit = getContext().getString(R.string.recipe_g);
            } else {
                unit = item.getUnit();
            }
            // Example: grams 200, an empty unit and secondNum 2 with secondUnit pcs gives 200,
            // then the recipe_g string, then (2 pcs). A secondNum of 0 drops the bracketed part.
            String name = isNum ? "" : item.getGrams() + unit + (secondNum ? "" : "(" + item.getSecondNum() + " " + item.getSecondUnit() + ")");
            helper.setText(R.id.tv_formula_count, name);
            ImageLoader.getInstance().loadWithPlaceholderAndError(item.getImage(), helper.getView(R.id.iv_formula), R.drawable.icon_placeholder, R.drawable.icon_placeholder);
        }
    }
}
