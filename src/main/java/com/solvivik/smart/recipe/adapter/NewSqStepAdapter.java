/*
 * Binds a list of RecipeCookStepBean entries to step-editing rows. Each row shows a numbered step
 * label, a description text, and either a rounded step image or an add-cover prompt. Clicks on the
 * add-cover view, the image delete area and the step delete button are reported as child clicks
 * for the host screen to handle.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class NewSqStepAdapter extends BaseQuickAdapter<RecipeCookStepBean, BaseViewHolder> {
    public NewSqStepAdapter() {
        super(R.layout.item_sq_add_step);
        addChildClickViewIds(R.id.tv_add_step_cover);
        addChildClickViewIds(R.id.rl_delete);
        addChildClickViewIds(R.id.tv_delete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RecipeCookStepBean item) {
        // The step delete button is hidden while the list holds a single step, so the last
        // remaining step offers no delete button.
        if (getData().size() == 1){
            holder.setGone(R.id.tv_delete, true);
        }else {
            holder.setGone(R.id.tv_delete, false);
        }
        // Step numbers are one-based from the layout position, so the row at position 2 reads the
        // recipe_step string followed by 3.
        String stepName = getContext().getString(R.string.recipe_step) + (holder.getLayoutPosition() + 1);
        holder.setText(R.id.tv_step, stepName);
        boolean isEmpty = TextUtils.isEmpty(item.getStepImg());
        holder.setVisible(R.id.iv_recipe_cover, !isEmpty);
        holder.setVisible(R.id.tv_add_step_cover, isEmpty);
        holder.setVisible(R.id.rl_delete, !isEmpty);
        holder.setText(R.id.et_description,item.getTitle() == null ? "" : item.getTitle());
        //加载图片
        ImageLoader.getInstance().loadRoundedCorners(item.getStepImg(), holder.getView(R.id.iv_recipe_cover), DpUtils.dp2px(10));
    }
}
