/*
 * Lists recipe ingredients as name and amount rows with a delete icon whose visibility depends on
 * an editing mode. setEditing toggles that mode and rebinds all rows.
 */
package com.solvivik.smart.recipe.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.RecipeIngredient;

import org.jetbrains.annotations.NotNull;

public class RecipeIngredientAdapter extends BaseQuickAdapter<RecipeIngredient, BaseViewHolder> {
    public boolean editing = false;

    public RecipeIngredientAdapter() {
        super(R.layout.item_recipe_ingredient);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, RecipeIngredient item) {
        // In editing mode the delete icon shows unless the list holds a single ingredient. Outside
        // editing it is always hidden, and ivChange is hidden in both modes.
        if (editing) {
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.ivChange, true);
            if (getData().size() == 1){
                helper.setGone(R.id.iv_delete, true);
            }
        } else {
            helper.setGone(R.id.iv_delete, true);
            helper.setGone(R.id.ivChange, true);
        }
        // Name and value are written only when non-empty, so a null or empty field clears the text
        // view.
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.et_recipe_name, item.getName());
        } else {
            helper.setText(R.id.et_recipe_name, "");
        }
        if (item != null && !TextUtils.isEmpty(item.getValue())) {
            helper.setText(R.id.et_recipe_company, item.getValue());
        } else {
            helper.setText(R.id.et_recipe_company, "");
        }
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * A full data-set refresh is used because switching the mode changes the icons on every row at
     * once.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }
}
