/*
 * Shows cooking parameters grouped into sections. Header rows display a formatted section title,
 * and content rows show a parameter name and its value, with the value view as a child-click
 * target. A right arrow is added to the value when the entry reports more options or, with
 * enableEnumArrow set, when its step parameter carries several enum choices.
 */
package com.solvivik.smart.recipe.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.page.BaseSectionAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.PopParamBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.utils.TextUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PopParamsAdapter extends BaseSectionAdapter<PopParamBean> {
    public boolean enableEnumArrow;
    public PopParamsAdapter(List<PopParamBean> data) {
        super(R.layout.item_pop_recipe_params_head,
                R.layout.item_pop_recipe_detail_params,data);
        // Header and content rows are registered under item types -99 and -100, using the same two
        // layouts passed to the super constructor.
        addItemType(-99,R.layout.item_pop_recipe_params_head);
        addItemType(-100,R.layout.item_pop_recipe_detail_params);
        addChildClickViewIds(R.id.tv_cooking_params_value);
    }

    @Override
    public void convert(BaseViewHolder helper, PopParamBean item) {
        helper.setText(R.id.tv_cooking_params_name, item.getParamName());
        helper.setText(R.id.tv_cooking_params_value, item.getParamNameValue());
        RecipeStepParaBean recipeStepParaBean = item.getRecipeStepParaBean();
        // Example: with enableEnumArrow true and two enum entries the arrow is added. With one
        // entry, a null bean or a null list, it is added only when isMore returns true.
        if (item.isMore() || (enableEnumArrow && recipeStepParaBean != null
                && recipeStepParaBean.getEnumDataJsons() != null
                && recipeStepParaBean.getEnumDataJsons().size() > 1)) {
            TextUtil.setRightDrawable(getContext(),
                    R.drawable.icon_recipe_params_right, helper.getView(R.id.tv_cooking_params_value));
        } else {
            TextUtil.setRightDrawable(getContext(), 0, helper.getView(R.id.tv_cooking_params_value));
        }

    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull PopParamBean item) {
        // The header title comes from formatting the kd_recipe_detail_cooking_params string with
        // the item's header field.
        helper.setText(R.id.tv_step, String.format(getContext().getString(R.string.kd_recipe_detail_cooking_params),item.header));
    }

    public void setEnableEnumArrow(boolean switchRecipeStep) {
        this.enableEnumArrow = switchRecipeStep;
    }
}
